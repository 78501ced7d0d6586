// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the screen that shows its pages as a stack of fragments. It registers with the
// SDK's screen list while open, and hands its page stack to a redirect handler that asks for it (the
// handler's setFragments(Stack), looked up by name). back leaves the top page, and the screen with the last one.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.RedirectHandler;

import java.util.Stack;

public class FragmentLayoutActivity extends FragmentActivity {
    protected final Stack<Fragment> fragments = new Stack<>();
    protected RedirectHandler redirectHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameworkActivityManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        FrameworkActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    public void setFragments(RedirectHandler handler) {
        redirectHandler = handler;
        try {
            handler.getClass().getMethod("setFragments", Stack.class).invoke(handler, fragments);
        } catch (ReflectiveOperationException ignored) {
            // a handler that keeps no page stack
        }
    }

    /** Leaves the top page; with none left, the screen. */
    public void back(android.view.View clicked) {
        if (!fragments.isEmpty()) {
            fragments.pop();
        }
        if (fragments.isEmpty()) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
