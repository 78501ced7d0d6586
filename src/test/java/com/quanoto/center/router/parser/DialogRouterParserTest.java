/*
 * Routes a share-finish dialog link with float=false through the app router. Once the main looper
 * has drained, the latest dialog must show the moments tip text. Clicking its close view must
 * dismiss the dialog and also finish the activity that started the route.
 */
package com.quanoto.center.router.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** Share dialogs through the page router's DialogRouterParser, inline (float=false). */
@RunWith(RobolectricTestRunner.class)
public class DialogRouterParserTest {

    // share_finish, moments type: the manual-moments tip; closing it also closes the screen it stands on
    @Test
    public void shareFinishShowsTheMomentsTipAndClosesItsScreen() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        new AppRouter(from).route("https://m.shop.example/native/dialog/share_finish?float=false&type=wx_moments").start();
        // Idling the main looper runs the work the route posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("分享到朋友圈", ((TextView) dialog.findViewById(R.id.id_share_text)).getText().toString());
        dialog.findViewById(R.id.id_share_close).performClick();
        // Idle again so the dismissal and finish set off by the click are applied before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(from.isFinishing());
    }
}
