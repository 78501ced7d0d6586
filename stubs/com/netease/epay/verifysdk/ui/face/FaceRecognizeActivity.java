// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): the face-recognition screen. The liveness engine is not here: it reports "-203" at once, and sendResult
// hands a result back to the face-check start screen, which passes it on.
package com.netease.epay.verifysdk.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FaceRecognizeActivity extends Activity {
    public static void sendResult(Activity from, String code, String msg) {
        Intent intent = new Intent().setClassName(from, "com.netease.epay.verifysdk.ui.face.FaceBeginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendResult(this, "-203", "liveness engine not available");
        finish();
    }
}
