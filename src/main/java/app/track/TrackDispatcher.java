package app.track;

import android.content.Context;

import com.quanoto.modules.track.BaseAction;

import app.util.ActivityStack;

/**
 * 内部埋点入口。所有上报都经过 {@link #handler} 转发。
 */
public final class TrackDispatcher {

    /**
     * 当前 handler 实现，默认是 {@link DefaultTrackHandler#INSTANCE}。
     */
    public static TrackHandler handler = DefaultTrackHandler.INSTANCE;

    /**
     * 上报一次埋点事件。
     *
     * @param context 触发埋点的 Context；为 null 时由 {@link ActivityStack#getTopActivity()} 兜底
     * @param action  要上报的 Action
     */
    public static void track(Context context, BaseAction action) {
        // A null context falls back to the current top activity, so callers without a Context can
        // still report events.
        Context ctx = context != null ? context : ActivityStack.getTopActivity();
        handler.send(ctx, action);
    }
}
