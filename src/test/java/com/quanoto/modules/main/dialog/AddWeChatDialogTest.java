/*
 * Routes the add_wechat dialog link through AppRouter and checks that the dialog shows the
 * operatorWeChatId value from the query string. It then clicks Add and expects an intent aimed at
 * the WeChat package, with the dialog closed afterwards.
 */
package com.quanoto.modules.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** WeChat contact dialog: /native/dialog/add_wechat shows the operator's WeChat ID; "Add" opens WeChat and closes. */
@RunWith(RobolectricTestRunner.class)
public class AddWeChatDialogTest {

    // job: add_wechat, inline through the router
    @Test
    public void showsTheIdAndOpensWeChat() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        new AppRouter(from).route("https://m.shop.example/native/dialog/add_wechat?float=false&operatorWeChatId=wx_op_7").start();
        // The route shows the dialog through the main looper, so the looper is drained before
        // ShadowDialog's latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("wx_op_7", ((TextView) dialog.findViewById(R.id.textView_wechat)).getText().toString());

        dialog.findViewById(R.id.layout_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start may be made from the calling activity or from the application context, so both
        // are checked, the activity first.
        Intent wechat = shadowOf(from).getNextStartedActivity();
        if (wechat == null) {
            wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(wechat);
        // Only the target package is checked, not the component class.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }
}
