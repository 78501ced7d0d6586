/*
 * Runs the list update once a deleted address row finishes its collapse animation. The delete
 * response goes to the activity's parseAddressList, the row's holder is flagged stale and the
 * adapter is notified. When no contacts remain, the list container is hidden and the empty-address
 * view is shown. Start and repeat events are ignored.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalmefen.yiupin.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddressDeleteAnimationListener implements Animation.AnimationListener {
	public final AddressActivity.AddressAdapter owner;
	public final JSONObject response;
	public final View view;

	public AddressDeleteAnimationListener(AddressActivity.AddressAdapter addressAdapter, JSONObject jSONObject, View view) {
		this.owner = addressAdapter;
		this.response = jSONObject;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		try {
			this.owner.activity.parseAddressList(this.response);
			((AddressActivity.AddressAdapter.ViewHolder) this.view.getTag()).stale = true;
			this.owner.activity.mAdapter.notifyDataSetChanged();
			if (this.owner.activity.mContactList.size() == 0) {
				// 8 is View.GONE and 0 is View.VISIBLE, so the list container leaves the layout
				// and the no-address placeholder appears.
				this.owner.activity.listContainerLl.setVisibility(8);
				this.owner.activity.findViewById(R.id.address_no_address).setVisibility(0);
			}
		} catch (JSONException jSONException) {
			jSONException.printStackTrace();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
