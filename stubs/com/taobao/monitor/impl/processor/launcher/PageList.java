/* Stand-in for com.taobao.monitor.impl.processor.launcher.PageList (APM SDK, not served to this build): pages left out of and kept in launch measuring. */
package com.taobao.monitor.impl.processor.launcher;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageList {
    public static final Set<String> blackList = new CopyOnWriteArraySet<>();
    public static final Set<String> whiteList = new CopyOnWriteArraySet<>();
}
