/*
 * Debug-panel entry that shows every stored preference row in a scrolling dialog. Execute queues a
 * pool task. That task opens a readable database from the preference helper, or reuses the open
 * one, reads all key/value rows into HTML fragments with bold keys, sorts them and joins them into
 * content. It then posts a UI task that renders that HTML in a dialog. Both tasks cast the context
 * to Liveness, so a context that does not implement it fails with ClassCastException as soon as
 * execute runs.
 */
package app.debug;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.task.callback.Liveness;
import app.task.callback.WeakRunnable;
import app.task.callback.WeakTask;
import app.util.ScreenUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;

import preference.PreferenceDbHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class SharedPrefItem extends DebugItem {
    /**
     * Kept between runs and reopened only when it is null or has been closed.
     */
    public SQLiteDatabase database;
    /**
     * Built on the pool thread and read by the posted UI task, and reset to empty at the start of
     * each rebuild.
     */
    public String content = "";

    public SharedPrefItem() {
        title = "SharePreference查看";
        itemType = 2;
    }

    @Override
    public final void execute(final Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        ThreadManager.getInstance().executeOnPool(new WeakTask(new PriorityRunnable() {
            @Override
            public final void run() {
                try {
                    if (SharedPrefItem.this.database == null || !SharedPrefItem.this.database.isOpen()) {
                        SharedPrefItem.this.database = PreferenceDbHelper.getInstance().getReadableDatabase();
                    }

                    Cursor cursor = SharedPrefItem.this.database
                            .query("quanoto_preference_table", new String[]{"key", "value"},
                                    null, null, null, null, null);
                    ArrayList<String> entries = new ArrayList<>();

                    // Each row becomes "<b>key</b>:value<br><br>". The columns are found by the
                    // same names requested in the query projection.
                    while (cursor.moveToNext()) {
                        entries.add("<b>" + cursor.getString(cursor.getColumnIndex("key")) + "</b>:"
                                + cursor.getString(cursor.getColumnIndex("value")) + "<br><br>");
                    }

                    // Sorting compares whole fragments, which all start with "<b>" followed by the
                    // key, so the order follows keys case-insensitively. For example,
                    // "<b>Alpha</b>:…" sorts before "<b>beta</b>:…".
                    Collections.sort(entries, new KeyComparator());
                    SharedPrefItem.this.content = "";
                    for (String entry : entries) {
                        SharedPrefItem.this.content = SharedPrefItem.this.content + entry;
                    }

                    cursor.close();
                    ThreadManager.getInstance().postTask(new WeakRunnable(new Runnable() {
                        @Override
                        public final void run() {
                            ScrollView scrollView = new ScrollView(context);
                            TextView textView = new TextView(context);
                            textView.setText(Html.fromHtml(SharedPrefItem.this.content));
                            scrollView.addView(textView);
                            QuanotoDialog dialog = DialogFactory.create()
                                    .createDialog(context, "sharePreferences信息展示", "", scrollView, "",
                                            context.getString(R.string.ok));
                            // The dialog width is 230 dp converted to pixels.
                            dialog.setWidth(ScreenUtils.dpToPxTruncated(230));
                            dialog.show();
                        }
                    }, (Liveness) context));
                } catch (Exception e) {
                    // If any query, read or UI posting step throws, the stack trace is printed and
                    // no dialog appears.
                    e.printStackTrace();
                }
            }
        }, (Liveness) context));
    }
}
