package push.notification;

import android.content.Context;

/**
 * Implementation of {@link PromptResult}. It records whether system notifications are enabled
 * together with the provided {@link Context} and scene identifier.
 */
public final class PromptContext implements PromptResult {

    /**
     * Holds only the system-level notification switch, not the push SDK setting, as read when the
     * prompt was evaluated.
     */
    public final boolean permissionGranted;
    public final Context context;
    public final String scene;

    public PromptContext(boolean permissionGranted, Context context, String scene) {
        this.permissionGranted = permissionGranted;
        this.context = context;
        this.scene = scene;
    }
}
