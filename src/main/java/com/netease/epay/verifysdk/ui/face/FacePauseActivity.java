/*
 * Shows a retry dialog after a face check is interrupted, with the message chosen by the type
 * extra, which defaults to 1. Confirming finishes this screen and sends FaceBeginActivity an
 * intent with type 1, the value its onNewIntent treats as a retry; cancelling finishes and reports
 * code -202 with the incoming msg extra through FaceRecognizeActivity.sendResult.
 */
package com.netease.epay.verifysdk.ui.face;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.verifysdk.R;
import com.netease.epay.verifysdk.widget.DialogFactory;
import com.netease.epay.verifysdk.ui.BaseActivity;

public class FacePauseActivity extends BaseActivity {

    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epayverify_common_activity_liveness);
        mode = getIntent().getIntExtra("type", 1);
        showDialogFragment(DialogFactory.create(new DialogFactory.DialogCallback() {
            @Override
            public void onPositive() {
                finish();
                Intent intent = new Intent(FacePauseActivity.this, FaceBeginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void onNegative() {
                finish();
                FaceRecognizeActivity.sendResult(FacePauseActivity.this, "-202", getIntent().getStringExtra("msg"));
            }

            @Override
            public String getMessage() {
                // Types 1 to 3 ask the user to keep the app in the foreground, to move less and to
                // finish within the time limit; any other value gets a generic error prompt.
                return mode == 1 ? "请保持程序在前台进行，重试一次"
                        : mode == 2 ? "动作幅度过大，请保持人脸在屏幕中央，重试一次"
                        : mode == 3 ? "请在规定时间内完成指定动作，重试一次"
                        : "人脸识别出错，是否重试一次";
            }

            @Override
            public String getTitle() {
                // Taken straight from the title extra, so it is null when the launching intent did
                // not set one.
                return getIntent().getStringExtra("title");
            }

            @Override
            public String getNegativeText() {
                return getResources().getString(R.string.epayverify_cancel);
            }

            @Override
            public String getPositiveText() {
                return getResources().getString(R.string.epayverify_ok);
            }
        }));
    }

}
