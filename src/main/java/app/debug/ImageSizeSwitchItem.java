/*
 * Checkable debug panel entry whose checked state comes from MediaState.isPlaying at construction.
 * Toggling stores the new state, passes it to MediaState.setMuted and schedules an app restart
 * through RestartService; execute does nothing.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.tinker.service.RestartService;
import app.media3.MediaState;
import service.ServiceRouter;

public final class ImageSizeSwitchItem extends DebugItem {
    /**
     * Kept for the restart request in onToggle, which receives no Context.
     */
    public Context context;

    public ImageSizeSwitchItem(Context context) {
        this.context = context;
        this.checkable = true;
        this.title = "显示图片大小开关";
        this.itemType = 2;
        this.checked = ServiceRouter.getService(MediaState.class).isPlaying();
    }

    @Override
    public final void onToggle(boolean isChecked, DebugPanelAdapter.DebugPanelCallback callback) {
        this.checked = isChecked;
        ServiceRouter.getService(MediaState.class).setMuted(isChecked);
        RestartService.restartAppLater(context);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {

    }
}
