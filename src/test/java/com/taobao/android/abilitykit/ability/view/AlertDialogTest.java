/*
 * Builds AbilityKit's AlertDialog on a Robolectric activity, with a listener that records each
 * reported choice, then clicks its buttons, cancels it and presses back. The dialog is shown again
 * before each action, so every action hits an open dialog. A dialog built without a cancel label
 * shows only a confirm button with a default label, and it stays open on back. An empty message
 * leaves no dialog built at all.
 */
package com.taobao.android.abilitykit.ability.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.taobao.android.abilitykit.ability.AKAlertAbility$1;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AbilityKit alert dialog: confirm reports true, cancel and back report false; without a cancel label it can't be dismissed. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    /**
     * Choices in the order the dialog reported them; one list serves every Ability instance in the
     * test.
     */
    private final List<Boolean> results = new ArrayList<>();

    /** The alert ability's result listener, as the dialog casts it. */
    private class Ability extends AKAlertAbility$1 implements IAlertResultListener {
        @Override
        public void onResult(boolean confirmed) {
            results.add(confirmed);
        }
    }

    /**
     * Runs main-looper tasks so that any result the dialog posts reaches the listener before the
     * list is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsReportTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments after the listener are title, message, then the negative label ("Keep")
        // and the positive label ("Remove"), as the button texts below confirm.
        AlertDialog alert = new AlertDialog(activity, new Ability(), "Delete", "Remove this item?", "Keep", "Remove");
        alert.mDialog.show();
        assertEquals("Keep", alert.mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        alert.mDialog.show();
        alert.mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        alert.mDialog.show();
        alert.mDialog.cancel();
        idle();
        // Positive click gave true, negative click false, and cancel false, in that order.
        assertEquals(List.of(true, false, false), results);

        // Title, cancel label and confirm label are all null; only the message is given.
        AlertDialog confirmOnly = new AlertDialog(activity, new Ability(), null, "Saved", null, null);
        confirmOnly.mDialog.show();
        // With no confirm label, the positive button falls back to the default shown here.
        assertEquals("确定", confirmOnly.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(confirmOnly.mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Back on the confirm-only dialog must not close it, so the user can only leave through
        // the confirm button.
        confirmOnly.mDialog.onBackPressed();
        idle();
        assertTrue("back does not close it", confirmOnly.mDialog.isShowing());

        // An empty message yields a null mDialog, so callers must not assume a dialog exists.
        assertNull("no message, no dialog", new AlertDialog(activity, new Ability(), "t", "", "c", "o").mDialog);
    }
}
