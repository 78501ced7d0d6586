/*
 * Debug panel entry titled DemoActivity with item type 2; executing it opens the test activity
 * from the given context.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.allania.star.modules.demo.TestActivity;

public final class DemoActivityItem extends DebugItem{
  public DemoActivityItem() {
    title = "DemoActivity";
    itemType = 2;
  }

  @Override
  public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    TestActivity.launchActivity(context);
  }
}
