/*
 * Holds a static list of sampled page names; empty names are never added or matched, and a
 * repeated name is stored again.
 */
package com.taobao.monitor.impl.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SamplingConfig {

    public static final List<String> S_PAGES = new ArrayList<>();

    public static void setSamplingPage(String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        S_PAGES.add(page);
    }

    public static boolean inPage(String page) {
        return !TextUtils.isEmpty(page) && S_PAGES.contains(page);
    }

}
