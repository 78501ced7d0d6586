package com.quanoto.modules.brick.event;

/**
 * Listener for typed events. onEvent's return value decides whether the next listener still
 * handles the event.
 */
public interface IEventListener {

    /**
     * 事件响应函数
     * @param eventType 事件类型
     * @param data      数据
     * @return          true  表示本事件消费完成，不需要下级处理,
     *                  false 表示本事件消费不完全，需要继续让下级处理
     */
    boolean onEvent(int eventType, IEventData data);


    /**
     * 判断是否该消费该事件
     * @param eventType 事件类型
     * @param data      数据
     * @return          true  表示本事件为自有事件,
     *                  false 表示本事件不为自有事件,
     */
    boolean isEventTarget(int eventType, IEventData data);
}
