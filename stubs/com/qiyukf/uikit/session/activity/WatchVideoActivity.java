// Stand-in for the video screen of the Qiyu customer-service UI kit
// (com.qiyukf.uikit.session.activity.WatchVideoActivity; the maker's SDK, never fetched). No chat
// session runs here, so nothing starts it; step i, the click of its pop-up menu, closes the menu.
package com.qiyukf.uikit.session.activity;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class WatchVideoActivity extends Activity {

    public static void i(PopupWindow menu, View clicked) {
        menu.dismiss();
    }
}
