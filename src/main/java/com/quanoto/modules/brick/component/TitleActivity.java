/*
 * Adds a title bar (mTitleLayout) and status bar styling on top of the swipe-back base.
 * onPostCreate decides on immersive mode from the API level (M and above) and the title config,
 * and stores the status bar height, or zero, under the "ExtraHeight" preference. It then styles
 * the status bar, registers itself as the title action listener and may finish an earlier instance
 * of the same class. onTitleAction maps mode 16 to back and mode 2048 to the menu popup.
 * onWindowFocusChanged rewrites "ExtraHeight" on each focus gain, so the stored value follows
 * whichever activity was focused last.
 */
package com.quanoto.modules.brick.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.callback.MenuView;

import com.zalmefen.yiupin.R;
import com.bradelor.title.TitleLayout;

import app.util.ActivityStack;
import app.util.StatusBarTextUtil;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.util.List;

public abstract class TitleActivity extends SwipeBackActivity implements TitleLayout.TitleActionListener {

    /**
     * Public and must be assigned before onPostCreate for the title config, listener and menu
     * logic to apply; when it is null all of these are skipped.
     */
    public TitleLayout mTitleLayout;

    /**
     * Defaults to true only on API 23 and above.
     */
    private boolean mIsImmersiveTitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * When false, onPostCreate leaves the status bar and "ExtraHeight" untouched.
     */
    private boolean needImmersiveTitle = true;

    @Override
    public abstract boolean isAlive();

    /**
     * Subclasses return false so that no earlier same-class instance is finished.
     */
    public boolean limitActivityCount() {
        return true;
    }

    public boolean isImmersiveTitle() {
        return mIsImmersiveTitle;
    }

    public void setImmersiveTitle(boolean isImmersiveTitle) {
        this.mIsImmersiveTitle = isImmersiveTitle;
    }

    public boolean isNeedImmersiveTitle() {
        return needImmersiveTitle;
    }

    public void setNeedImmersiveTitle(boolean needImmersiveTitle) {
        this.needImmersiveTitle = needImmersiveTitle;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The title config can only turn immersive mode off, never on.
        if (mTitleLayout != null && mIsImmersiveTitle) {
            mIsImmersiveTitle = mTitleLayout.getTitleConfig().isImmersive;
        }

        if (needImmersiveTitle) {
            final boolean isImmersiveTitle = mIsImmersiveTitle;
            // Reset to 0 first; it is overwritten with the status bar height only in the immersive
            // branch.
            PreferenceUtils.putIntWithContext("ExtraHeight", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 沉浸式：状态栏透明，内容延伸到状态栏下方
                if (isImmersiveTitle) {
                    PreferenceUtils.putIntWithContext("ExtraHeight", StatusBarUtils.getStatusBarHeight(this));
                    final Window window = getWindow();
                    if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Clearing the translucent flag and laying out fullscreen and stable lets
                        // content draw under the status bar; the draws-system-bar-backgrounds flag
                        // is needed for setStatusBarColor to take effect.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                    StatusBarUtils.setDarkStatusBar(this);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 0 表示尚未检测，检测后缓存深色图标的实现方式
                        switch (StatusBarUtils.darkIconMode) {
                            case 1:
                                StatusBarUtils.setMiuiDarkIcon(getWindow(), true);
                                break;
                            case 2:
                                StatusBarTextUtil.setDarkText(this, true);
                                break;
                            case 3:
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                break;
                            case 0:
                                // Detection tries MIUI, then Meizu, then the standard
                                // light-status-bar flag, and stores the result in the static
                                // darkIconMode so later activities skip detection; for example,
                                // MIUI failing and Meizu succeeding stores 2, and later calls go
                                // straight to setDarkText.
                                if (StatusBarUtils.setMiuiDarkIcon(getWindow(), true)) {
                                    StatusBarUtils.darkIconMode = 1;
                                } else if (StatusBarUtils.setMeizuDarkIcon(getWindow())) {
                                    StatusBarTextUtil.setDarkText(this, true);
                                    StatusBarUtils.darkIconMode = 2;
                                } else {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                    StatusBarUtils.darkIconMode = 3;
                                }
                                break;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final Window window = getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        }

        if (mTitleLayout != null) {
            mTitleLayout.setOnTitleActionListener(this);
        }

        // 同类型的Activity超过两个时，关闭最早打开的一个
        if (mTitleLayout instanceof MenuView && (mTitleLayout.getTitleConfig().mElementFlag & 0x800) != 0) {
            // Runs only when the title is a MenuView whose element flags include bit 0x800, the
            // same value as the menu action mode 2048.
            boolean limit = limitActivityCount();
            if (limit) {
                try {
                    int count = 0;
                    List<Activity> activities = ActivityStack.getActivities();
                    for (Activity activity : activities) {
                        if (activity.getLocalClassName().equals(getLocalClassName())) {
                            count++;
                        }
                    }

                    // Classes are compared by getLocalClassName; with three matching entries the
                    // first one in list order is finished and the loop stops, so at most one
                    // activity is closed per call.
                    for (Activity activity : activities) {
                        if (count <= 2) {
                            return;
                        }
                        if (activity.getLocalClassName().equals(getLocalClassName())) {
                            activity.finish();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateTitleMenu(String key, String menuName) {
        if (mTitleLayout instanceof MenuView) {
            ((MenuView) mTitleLayout).updateMenu(key, menuName);
        }
    }

    public void hideTitleMenu() {
        if (mTitleLayout instanceof MenuView) {
            ((MenuView) mTitleLayout).hideMenuPop();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void menuItemClickDot(int tag) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the menu popup so it does not stay open while the activity is stopped.
        hideTitleMenu();
    }

    @Override
    public void onTitleAction(int mode) {
        switch (mode) {
            case 16:
                // Back is triggered only while ActivityStack reports this activity alive.
                if (ActivityStack.isActivityAlive(this)) {
                    this.onBackPressed();
                }
                break;
            case 2048:
                // The anchor is the title's view whose tag equals the boxed Integer 2048.
                if (mTitleLayout instanceof MenuView) {
                    ((MenuView) mTitleLayout).showMenuPop(mTitleLayout.findViewWithTag(2048));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus loss leaves the stored value unchanged.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needImmersiveTitle && mIsImmersiveTitle) {
                int value = StatusBarUtils.getStatusBarHeight(this);
                PreferenceUtils.putIntWithContext("ExtraHeight", value);
            } else {
                PreferenceUtils.putIntWithContext("ExtraHeight", 0);
            }
        }
    }
}
