/*
 * A popup screen that offers an upgrade described by an UpgradeModel, which launch passes as a
 * Serializable extra. onCreate reads the model and finishes immediately if the intent or model is
 * missing; otherwise it fills in the title, content and buttons. Tapping upgrade starts the
 * upgrade through WebCookieManager. When forceUpdate equals 1, the later button is hidden, the
 * back key is blocked, and starting the upgrade finishes every activity on the stack instead of
 * only this one.
 */
package com.quanoto.modules.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BasePopupActivity;

import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityResultCallback;
import app.collection.CollectionUtils;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.util.ActivityStack;
import com.quanoto.modules.net.cookie.WebCookieManager;

public class UpgradeActivity extends BasePopupActivity implements View.OnClickListener {
    private TextView mTitleTxt;
    private TextView mContent;
    private TextView mCancel;

    private UpgradeModel mUpgradeModel;
    private static final String EXTRA_UPGRADE = "extra_upgrade";

    private void initView() {
        mTitleTxt = (TextView) findViewById(R.id.upgrade_title);
        mContent = (TextView) findViewById(R.id.upgrade_content);
        mCancel = (TextView) findViewById(R.id.upgrade_later);
        // Scrolling movement lets long upgrade notes scroll inside the text view.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.upgrade_later).setOnClickListener(this);
        findViewById(R.id.upgrade_now).setOnClickListener(this);
    }

    /**
     * Does nothing for a null context or model. Otherwise it routes to this activity with the
     * model stored under EXTRA_UPGRADE.
     */
    public static void launch(Context context, UpgradeModel info, final ActivityResultCallback callback) {
        if (context == null || info == null) {
            return;
        }

        RouterRequestBuilder request = new AppRouter(context).routeActivity(UpgradeActivity.class);
        request.putExtra(EXTRA_UPGRADE, info);
        request.start();
    }

    private void startUpgradeApp() {
        WebCookieManager.startUpgrade(this);

        if (1 == mUpgradeModel.getForceUpdate()) {
            List<Activity> activities = ActivityStack.getActivities();
            // If the activity stack is empty, only this activity is finished.
            if (CollectionUtils.isEmpty(activities)) {
                finish();
            } else {
                // The loop runs over a copy, so any change to the stack's own list while
                // activities finish cannot disturb the iteration. Null entries are skipped.
                List<Activity> arrayList = new ArrayList<>();
                arrayList.addAll(activities);
                for (Activity activity : arrayList) {
                    if (activity == null) {
                        continue;
                    }
                    activity.finish();
                }
            }
        } else {
            finish();
        }
    }

    private void updateView() {
        mTitleTxt.setText(getString(R.string.app_exist_new_version, mUpgradeModel.getVersionName()));
        mContent.setText(mUpgradeModel.getContent());
        if (1 == mUpgradeModel.getForceUpdate()) {
            mCancel.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish, from any path, plays the slide-out-to-bottom animation, matching
        // the slide-in used in onCreate.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom_500ms);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.upgrade_now:
                startUpgradeApp();
                break;
            case R.id.upgrade_later:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; the 0 means no exit animation for the screen underneath.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        setContentView(R.layout.upgrade_activity);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mUpgradeModel = (UpgradeModel) intent.getSerializableExtra(EXTRA_UPGRADE);
        if (mUpgradeModel == null) {
            finish();
            return;
        }
        initView();
        updateView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        UpgradeModel mode = mUpgradeModel;
        // For a forced update, back returns false without calling super, which skips the default
        // back handling, so the dialog cannot be closed this way. Other keys and optional updates
        // go through the normal handling.
        if (mode != null && 1 == mode.getForceUpdate()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
