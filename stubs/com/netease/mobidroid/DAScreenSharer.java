// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): the screen-share screen of remote debugging; with no debug server it closes at once.
package com.netease.mobidroid;

import android.app.Activity;
import android.os.Bundle;

public class DAScreenSharer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
