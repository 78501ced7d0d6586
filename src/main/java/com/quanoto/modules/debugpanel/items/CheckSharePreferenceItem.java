/*
 * Runs a debug-panel action that reads the preference table on a background thread, turns each row
 * into an HTML line with the key in bold, sorts the lines ignoring case and concatenates them into
 * sharedShowStr. A runnable posted to the UI handler then shows that text in a scrolling dialog.
 * Both tasks are wrapped with the passed context cast to Lifeful, so the caller's context must
 * implement Lifeful.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.data.QuanotoDBHelper;
import com.quanoto.core.async.Lifeful;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.async.LifefulThreadTask;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.thread.ThreadTask;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Debug entry that shows every key/value row of quanoto_preference_table in a dialog.
 */
public class CheckSharePreferenceItem extends DebugPanelBaseItem {

    /**
     * Kept across clicks and reopened only when it is null or has been closed.
     */
    public SQLiteDatabase mDatabase;
    /**
     * Reset to empty and rebuilt on every click, so a new click replaces the text shown by the
     * last one.
     */
    public String sharedShowStr;

    public CheckSharePreferenceItem() {
        this.sharedShowStr = "";
        this.title = "SharePreference查看";
        this.type = 2;
    }

    public void setOnClickListener(final Context activity, final DebugPanelAdapter.DebugPanelListener listener) {
        ThreadCore.getInstance().postBackground(new LifefulThreadTask(new ThreadTask() {
            public void run() {
                try {
                    if (CheckSharePreferenceItem.this.mDatabase == null || !CheckSharePreferenceItem.this.mDatabase.isOpen()) {
                        CheckSharePreferenceItem.this.mDatabase = QuanotoDBHelper.getInstance().getReadableDatabase();
                    }
                    Cursor cur = CheckSharePreferenceItem.this.mDatabase.query("quanoto_preference_table", new String[]{"key", "value"}, null, null, null, null, null);
                    ArrayList<String> preferenceList = new ArrayList<>();
                    while (cur.moveToNext()) {
                        preferenceList.add("<b>" + cur.getString(cur.getColumnIndex("key")) + "</b>:" + cur.getString(cur.getColumnIndex("value")) + "<br><br>");
                    }
                    // Each string starts with "<b>" followed by the key, so this orders rows by
                    // key, ignoring case. For example, "<b>Abc</b>:..." comes before
                    // "<b>abd</b>:...".
                    Collections.sort(preferenceList, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            String s1 = (String) o1;
                            String s2 = (String) o2;
                            return s1.compareToIgnoreCase(s2);
                        }
                    });
                    CheckSharePreferenceItem.this.sharedShowStr = "";
                    Iterator it = preferenceList.iterator();
                    while (it.hasNext()) {
                        CheckSharePreferenceItem.this.sharedShowStr = CheckSharePreferenceItem.this.sharedShowStr + ((String) it.next());
                    }
                    cur.close();

                    LifefulRunnable showRunnable = new LifefulRunnable(new Runnable() {
                        public void run() {
                            ScrollView scrollView = new ScrollView(activity);
                            TextView tv = new TextView(activity);
                            // Html.fromHtml turns each "<b>" into a bold key and each "<br><br>"
                            // into a blank line between entries.
                            tv.setText(Html.fromHtml(CheckSharePreferenceItem.this.sharedShowStr));
                            scrollView.addView(tv);
                            QuanotoCommonDialog dialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(activity, "sharePreferences信息展示", "", scrollView, "", activity.getString(R.string.k2));
                            // Caps the dialog's custom view at 230dp, so long lists scroll inside
                            // the ScrollView.
                            dialog.setCustomViewHeightLimit(AppHelper.dpToPx(230));
                            dialog.show();
                        }
                    }, (Lifeful) activity);
                    // If the UI handler is null, the text is built but no dialog appears.
                    Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                    if (uiHandler != null) {
                        uiHandler.postDelayed(showRunnable, 0L);
                    }

                } catch (Exception e) {
                    // Any failure during the query or formatting is printed only; no dialog is
                    // shown.
                    e.printStackTrace();
                }
            }
        }, (Lifeful) activity));
    }
}
