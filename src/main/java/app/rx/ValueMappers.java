/*
 * Stateless mapping functions selected by mode. apply either maps a Lifecycle event to the event
 * that ends it, or filters an array down to MediaShareModel entries whose url passes
 * CommonUtils.isNotEmpty. transform turns a Long into its string form whatever the mode, and
 * onTabSelected shows the selected tab index as a toast.
 */
package app.rx;

import androidx.lifecycle.Lifecycle;

import com.quanoto.base.ui.SwitchTabLayout;
import com.quanoto.modules.brick.base.lifecycle.OutsideLifecycleException;
import com.quanoto.modules.media.MediaShareModel;

import app.util2.CommonUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Lifecycle 事件映射、分享图片过滤等无状态变换；{@link #mode} 决定 apply 的行为。
 */
public final class ValueMappers
implements
    Function,
    SwitchTabLayout.TabSelectListener,
    com.qiyukf.nimlib.r.d_2.a_2 {
    /** 把当前 Lifecycle.Event 映射为对应的解除绑定 Event */
    public static final ValueMappers LIFECYCLE_REVERSE = new ValueMappers(0);

    public static final ValueMappers LONG_TO_STRING = new ValueMappers(1);

    public static final ValueMappers MEDIA_PATH_FILTER = new ValueMappers(2);

    public static final ValueMappers TAB_INDEX_LOG = new ValueMappers(3);

    public final int mode;

    public ValueMappers(int mode) {
        this.mode = mode;
    }

    /**
     *         SwitchTabLayout 切换日志.
     */
    @Override
    public final void onTabSelected(int index) {
        ToastUtils.showToast("index: " + index, 0);
    }

    @Override
    public final Object apply(Object o) {
        // Only mode 0 takes the lifecycle branch. Every other mode, including LONG_TO_STRING and
        // TAB_INDEX_LOG, runs the media filter and so expects an Object[].
        switch (mode) {
            case 0:
                {
                    Lifecycle.Event last = (Lifecycle.Event) o;
                    // A subscription begun at ON_PAUSE therefore ends at ON_STOP, and one begun at
                    // ON_STOP ends at ON_DESTROY. ON_ANY reaches the default branch and throws
                    // UnsupportedOperationException.
                    switch (last) {
                        case ON_CREATE:
                            return Lifecycle.Event.ON_DESTROY;
                        case ON_START:
                            return Lifecycle.Event.ON_STOP;
                        case ON_RESUME:
                            return Lifecycle.Event.ON_PAUSE;
                        case ON_PAUSE:
                            return Lifecycle.Event.ON_STOP;
                        case ON_STOP:
                            return Lifecycle.Event.ON_DESTROY;
                        case ON_DESTROY:
                            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                        default:
                            throw new UnsupportedOperationException("Binding to " + last + " not yet implemented");
                    }
                }
            default:
                {
                    // 只保留 url 非空的 MediaShareModel
                    Object[] datas = (Object[]) o;
                    // Builds a new list that keeps the input order, and an empty array gives an
                    // empty list. For example, [model with url, model failing the check, a String]
                    // yields only the first entry.
                    List<Object> shareImages = new ArrayList<>();
                    for (Object ob : datas) {
                        if (ob instanceof MediaShareModel) {
                            MediaShareModel shareModel = (MediaShareModel) ob;
                            if (CommonUtils.isNotEmpty(shareModel.getUrl())) {
                                shareImages.add(ob);
                            }
                        }
                    }
                    return shareImages;
                }
        }
    }

    @Override
    public final Object transform(Object t) {
        // Goes through String.valueOf(Object), so 42L yields "42" and a null input yields "null".
        return String.valueOf((Long) t);
    }
}
