/*
 * Start screen of the face liveness flow and the place its results come back to. In a normal
 * launch it reads the difficulty, action sequence and mask name from the intent, shows the
 * confirmation hint and keeps Next disabled while the liveness library initializes on a background
 * thread; the button is enabled on the UI thread only when initialization returns LivenessCode.OK.
 * Tapping Next asks for storage and camera permission, and a grant starts FaceRecognizeActivity.
 * Both reporting helpers finish the screen and pass a code and message to the FaceResultReceiver
 * obtained from EventTracker.
 */
package com.netease.epay.verifysdk.ui.face;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.verifysdk.R;
import com.netease.epay.verifysdk.core.event.EventTracker;
import com.netease.epay.verifysdk.util.ActivityNavigator;
import com.netease.epay.verifysdk.util.BackgroundExecutor;
import com.netease.epay.verifysdk.util.LivenessInitializer;
import com.netease.epay.verifysdk.util.ToastUtil2;
import com.netease.epay.verifysdk.ui.BaseActivity;
import com.sensetime.library.finance.liveness.LivenessCode;

public class FaceBeginActivity extends BaseActivity implements View.OnClickListener {

    private LivenessCode livenessCode;
    private View startButton;
    private int difficulty;
    private int[] sequences;
    private String maskName = "";

    /**
     * Forwards the code, msg and data extras unchanged; finish() only schedules closing, so the
     * report still runs after it.
     */
    private void handleResultIntent(Intent intent) {
        finish();
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String data = intent.getStringExtra("data");
        EventTracker.get(FaceResultReceiver.class).onResult(code, msg, data);
    }

    private void finishWithError(String code, String msg) {
        finish();
        EventTracker.get(FaceResultReceiver.class).onResult(code, msg);
    }

    @Override
    protected boolean usesLightStatusBar() {
        return false;
    }

    @Override
    public void back(View view) {
        super.back(view);
        // Code -100 tells the receiver the user left by pressing back.
        finishWithError("-100", "用户手动退出该业务");
    }

    @Override
    protected String getPermissionWarning() {
        return getString(R.string.epayverify_permission_open_camera_warming);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnNext) {
            // Request code 12 comes back through onPermissionsGranted, which starts recognition,
            // or onPermissionDenied, which ends the flow with code -201.
            requestSDKPermission(12, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onPermissionsGranted(int reqCode) {
        super.onPermissionsGranted(reqCode);
        proceedToRecognize();
    }

    @Override
    protected void onPermissionDenied(int reqCode, String permission) {
        super.onPermissionDenied(reqCode, permission);
        finishWithError("-201", "未赋予权限");
    }

    private void proceedToRecognize() {
        launchRecognize();
    }

    private void launchRecognize() {
        Bundle bundle = new Bundle();
        // sequences stays null when the launching intent had no faceActions extra and is passed on
        // as is.
        bundle.putInt("extra_difficulty", difficulty);
        bundle.putIntArray("extra_sequences", sequences);
        ActivityNavigator.start(this, FaceRecognizeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 2 marks an intent carrying a finished result rather than a new session, so the
        // screen finishes at once without setting a layout.
        if (getIntent().getExtras().getInt("type") == 2) {
            handleResultIntent(getIntent());
        } else {
            if (getIntent() != null) {
                // Without a faceDifficulty extra the difficulty is 256; a missing maskName becomes
                // empty so the hint format never receives null.
                difficulty = getIntent().getIntExtra("faceDifficulty", 256);
                sequences = getIntent().getIntArrayExtra("faceActions");
                maskName = getIntent().getStringExtra("maskName");
                if (maskName == null) {
                    maskName = "";
                }
            }
            setContentView(R.layout.epayverify_actv_facebegin);

            startButton = findViewById(R.id.btnNext);
            startButton.setOnClickListener(this);
            ((TextView) findViewById(R.id.tvConfirmHint)).setText(Html.fromHtml(getString(R.string.epayverify_face_begin_confirm_hint, maskName)));
            // Stays disabled until the background initialization reports success, so Next cannot
            // start recognition before the library is ready.
            startButton.setEnabled(false);

            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The result is stored in the field before the UI runnable is posted, and the
                    // button and toast changes run on the UI thread because views may only be
                    // touched there.
                    livenessCode = LivenessInitializer.init(getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (livenessCode != LivenessCode.OK) {
                                ToastUtil2.show(FaceBeginActivity.this, "人脸识别服务启动失败，请重试");
                                startButton.setEnabled(false);
                            } else {
                                startButton.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing type defaults to 2, so any intent without it is treated as a result delivery.
        int i = intent.getIntExtra("type", 2);
        // Type 1 is the retry sent by FacePauseActivity: the library is initialized again and on
        // success recognition starts directly, with no tap or permission request; on failure only
        // a toast is shown and the screen stays open.
        if (i == 1) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    livenessCode = LivenessInitializer.init(getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (livenessCode != LivenessCode.OK) {
                                ToastUtil2.show(FaceBeginActivity.this, "人脸识别服务启动失败，请重试");
                            } else {
                                proceedToRecognize();
                            }
                        }
                    });
                }
            });
        } else {
            handleResultIntent(intent);
        }
    }
}
