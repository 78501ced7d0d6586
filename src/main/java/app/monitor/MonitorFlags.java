/*
 * Holds process-wide static monitor switches that any code may change. initialized, started and
 * debugEnabled start false, and monitorEnabled and reportEnabled start true.
 */
package app.monitor;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

// 监控系统标志管理类
// final类表示该类不可被继承，所有字段都是静态的
public final class MonitorFlags {

    public static boolean initialized;

    public static boolean started;

    public static boolean monitorEnabled = true;

    // 页面可见性检测算法类型，默认使用CANVAS算法
    public static PageVisibleAlgorithm visibleAlgorithm = PageVisibleAlgorithm.CANVAS;

    public static boolean debugEnabled = false;

    public static boolean reportEnabled = true;

}
