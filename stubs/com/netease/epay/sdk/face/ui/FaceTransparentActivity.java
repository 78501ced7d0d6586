// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the screen of the face check. Its camera and recognition engines (native, with NetEase's
// servers) are not here: it ends at once and tells its business step "-203", not available.
package com.netease.epay.sdk.face.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;

public class FaceTransparentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseController controller = ControllerRouter.getController("face");
        if (controller != null && !getIntent().getBooleanExtra("extra_exit_task", false)) {
            controller.deal(new BaseEvent("-203", "recognition engine not available", this));
        }
        finish();
    }
}
