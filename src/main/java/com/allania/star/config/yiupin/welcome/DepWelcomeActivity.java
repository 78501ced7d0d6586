/*
 * Shows one fixed image on the welcome layout, holds back-key presses and sets its own window
 * transitions on entry and exit. A private helper sends a request to the address-initialization
 * path against the base host.
 */
package com.allania.star.config.yiupin.welcome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.allania.base.R;

public class DepWelcomeActivity extends BaseActivity {

    private float mTouchSlop;
    private float mInitX;
    private float mDeltaX;
    private float mMoveDir;

    private int mPageCount = 0;

    private int mCurrentPage = 0;

    /**
     * Only the length of this array is read here, which sets mPageCount to 3.
     */
    private static final int[] IMAGE_RES_IDS = {1, 2, 3};

    ImageView mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero animations so the activity opens without a
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.welcome_image);
        mImageView.setImageResource(R.drawable.button_red_stroke_white_solid);
        ViewConfiguration configuration = ViewConfiguration.get(this);
        // The touch slop is in pixels and already scaled for the display density.
        mTouchSlop = configuration.getScaledTouchSlop();
        mPageCount = IMAGE_RES_IDS.length;
    }

    private void addressInitial() {
        NetRequest<Object> request = new NetRequest<>();
        request.path = "/api/application/addressInitial";
        // No callback or response type is attached, so this code never reads the result of the
        // request.
        new RequestEngine().getWithBaseHost(request);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // For the back key, super is skipped and false is returned, so the base handling never
            // sees it; all other keys still go to super.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticPageType() {
        // This is the page type label this screen reports to statistics.
        return "guidancePage";
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so that it applies to this activity's closing.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
}
