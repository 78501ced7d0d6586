package app.debug;

import android.widget.CompoundButton;

import app.util.PreferenceUtils;
import app.core.AppSupport;

/**
 * Shared stateless instance; saves the log switch and also sets AppSupport.logEnabled so the
 * running process follows it at once.
 */
public final class WindvaneLogListener implements CompoundButton.OnCheckedChangeListener {
    public static final WindvaneLogListener INSTANCE = new WindvaneLogListener();

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean status) {
        PreferenceUtils.putBoolean("windvane_log_open", status);
        AppSupport.INSTANCE.setLogEnabled(status);
    }
}
