/*
 * Checkable debug panel entry bound to the global_log_debug_switch preference. The constructor
 * loads the stored flag, defaulting to false, and each toggle saves the new value and updates
 * checked; tapping the row itself does nothing.
 */
package app.debug;

import android.content.Context;

import app.util.PreferenceUtils;
import app.config.AppBuildConfig;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class GlobalLogItem extends DebugItem {

  public GlobalLogItem() {
    this.title = "开启全局Log开关";
    this.checkable = true;
    this.itemType = 2;
    boolean debug = AppBuildConfig.config.debug;
    this.checked = PreferenceUtils.getBoolean("global_log_debug_switch", false);
  }

  @Override
  public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {

  }

  @Override
  public void onToggle(boolean on, DebugPanelAdapter.DebugPanelCallback callback) {
    PreferenceUtils.putBoolean("global_log_debug_switch", on);
    this.checked = on;
  }

}
