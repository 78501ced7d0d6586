package app.event;

import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import flags.FlagProvider;
import service.BridgeService;
import service.ServiceRouter;

/**
 * 开关开启时,移除 Activity 的 DecorView 中的所有子 View。
 */
public final class DecorViewCleaner implements BridgeService {
    /** Subscribes to the destroyed-activity events, so that the flag can act on them. */
    public DecorViewCleaner() {
        EventBus.getDefault().register(this);
    }

    /**
     * Acts only for a non-null activity while the flag is enabled. A decor view that is not a
     * ViewGroup is left untouched.
     */
    public void onEventMainThread(ActivityEvent event) {
        if (event.activity != null && ServiceRouter.getService(FlagProvider.class).isEnabled()) {
            View decorView = event.activity.getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).removeAllViews();
            }
        }
    }
}
