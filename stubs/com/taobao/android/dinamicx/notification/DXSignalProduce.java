/* Stand-in for com.taobao.android.dinamicx.notification.DXSignalProduce (DinamicX SDK, not served to this build): the shared list of notification centres. */
package com.taobao.android.dinamicx.notification;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DXSignalProduce {
    public final List<WeakReference<DXNotificationCenter>> notificationCenter = new CopyOnWriteArrayList<>();

    public static class DXSignalProduceHolder {
        public static final DXSignalProduce INSTANCE = new DXSignalProduce();
    }
}
