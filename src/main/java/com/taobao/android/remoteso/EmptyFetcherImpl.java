/*
 * Placeholder whose constructor only reports error codes 6002 and 5002 through RSoException.error.
 */
package com.taobao.android.remoteso;

import com.taobao.android.remoteso.api.RSoException;

import java.util.ArrayList;
import java.util.List;

public class EmptyFetcherImpl {

    private static List<String> ret = new ArrayList<>();

    public EmptyFetcherImpl() {
        RSoException.error(6002);
        RSoException.error(5002);
    }

}
