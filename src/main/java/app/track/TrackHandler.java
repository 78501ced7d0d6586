package app.track;

import android.app.Application;
import android.content.Context;

import com.quanoto.modules.track.BaseAction;

/**
 * 埋点转发接口。
 * 实现方负责把埋点事件转发到各自的上报通道。
 */
public interface TrackHandler {

    /**
     * Application 创建时初始化。
     */
    void init(Application app);

    /**
     * 一次埋点事件上报。
     *
     * @param context 触发埋点的 Context
     * @param action  要上报的 Action
     */
    void send(Context context, BaseAction action);
}
