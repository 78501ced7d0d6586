package app.monitor;

import android.os.Handler;

import core.ServiceRegistry;

// 单例持有者类，用于管理监控处理器的单例实例
public final class MonitorHandlerHolder {

    // 主线程处理器的引用
    public final Handler mainHandler = ServiceRegistry.Holder.INSTANCE.getHandler();

    // 使用静态内部类方式持有单例
    // 这种方式既保证了线程安全，又实现了延迟加载
    public static final class SingletonHolder {

        // 静态常量实例，只有在第一次被访问时才会被初始化
        // 由于是静态内部类，其初始化由JVM保证线程安全
        public static final MonitorHandlerHolder instance = new MonitorHandlerHolder();
    }
}
