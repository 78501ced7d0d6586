/*
 * Checkable debug panel entry whose checked state mirrors the boolean preference
 * forbidden_weex_check_update. The preference is read once at construction and written on each
 * toggle, and execute does nothing.
 */
package app.debug;

import android.content.Context;

import app.util.PreferenceUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class ForbidWeexUpdateItem extends DebugItem {

  public ForbidWeexUpdateItem() {
    this.title = "禁用weex检测更新";
    this.checkable = true;
    this.itemType = 2;
    this.checked = PreferenceUtils.getBoolean("forbidden_weex_check_update", false);
  }

  @Override
  public void onToggle(boolean on, DebugPanelAdapter.DebugPanelCallback callback) {
    // Setting checked here keeps the row in step with the stored flag without reading preferences
    // again.
    this.checked = on;

    PreferenceUtils.putBoolean("forbidden_weex_check_update", on);
  }

  @Override
  public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {

  }

}
