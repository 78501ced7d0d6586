/*
 * Shows one PrivacyDialog per helper. A call is skipped when the activity is null or when the
 * dialog is already on screen.
 */
package com.allania.star.config.yiupin.splash;

import android.app.Activity;
import android.app.Dialog;

import com.quanoto.modules.dialog.manager.BaseDialogManager;

public final class AgreementDialogHelper {
	public PrivacyDialog dialog;

	public interface ResultCallback {
		void onResult(int result);
	}

	public final void show(Activity activity, ResultCallback callback) {
		if (activity == null) {
			return;
		}

		// The PrivacyDialog field is read as a BaseDialogManager so that its underlying Dialog can
		// be checked with isShowing.
		BaseDialogManager dialogManager = this.dialog;
		//noinspection SimplifiableIfStatement
		if (dialogManager != null) {
            Dialog dialog = dialogManager.getDialog();
			if (dialog != null ? dialog.isShowing() : false) {
				return;
			}
		}
		// Here dialog means the field again, since the local Dialog above exists only inside the
		// if block. The PrivacyDialog is created only on the first call, so the callback from that
		// first call stays in use for later calls.
		if (dialog == null) {
			this.dialog = new PrivacyDialog(activity, callback, null);
		}

		dialog.showDialog();
	}
}
