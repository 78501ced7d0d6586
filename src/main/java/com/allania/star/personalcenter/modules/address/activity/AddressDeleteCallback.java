/*
 * Handles the server reply to an address delete. A failure only shows a toast. Success shows a
 * toast and, if the activity is still alive, collapses the deleted row over 400 ms. An
 * AddressDeleteAnimationListener attached to that animation refreshes the list from the response
 * once it ends.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.view.View;
import android.view.animation.Animation;

import app.ui.callback.Callbacks;

import app.util.ToastUtils;
import app.util.ViewCollapseAnimation;

import org.json.JSONObject;

public final class AddressDeleteCallback implements Callbacks.Callback2 {
	public final AddressActivity.AddressAdapter owner;
	public final View view;

	public AddressDeleteCallback(AddressActivity.AddressAdapter addressAdapter, View view) {
		this.owner = addressAdapter;
		this.view = view;
	}

	@Override
	public final void onFail(int i, String str) {
		// A negative code shows the message passed in, while zero or positive codes show a fixed
		// delete-failed text.
		if (i < 0) {
			ToastUtils.showToast(str, 0);
			return;
		}
		ToastUtils.showToast("删除地址失败", 0);
	}

	@Override
	public final void onSuccess(Object obj) {
		JSONObject jSONObject = (JSONObject) obj;
		ToastUtils.showToast("删除成功", 0);
		// Once the activity is no longer alive, the row animation and list refresh are skipped,
		// but the success toast has already been shown.
		if (this.owner.activity.isAlive()) {
			AddressActivity.AddressAdapter addressAdapter = this.owner;
			View view = this.view;
			AddressDeleteAnimationListener addressDeleteAnimationListener = new AddressDeleteAnimationListener(addressAdapter, jSONObject, view);
			// The collapse starts from the row's current measured height.
			int measuredHeight = view.getMeasuredHeight();
			Animation viewCollapseAnimation = new ViewCollapseAnimation(view, measuredHeight);
			viewCollapseAnimation.setAnimationListener(addressDeleteAnimationListener);
			viewCollapseAnimation.setDuration(400L);
			view.startAnimation(viewCollapseAnimation);
		}
	}
}
