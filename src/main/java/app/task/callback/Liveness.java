/*
 * Lets a weak callback ask whether its owner still counts as alive.
 */
package app.task.callback;

/**
 * 存活判断，用于弱引用对象内部类持有外部类引用实例失效后判断是否为销毁状态
 */
public interface Liveness {

    boolean isAlive();

}
