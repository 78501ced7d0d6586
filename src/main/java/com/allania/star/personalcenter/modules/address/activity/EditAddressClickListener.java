/*
 * Opens the edit screen for one address row. On click it looks up the contact at the stored
 * position in the activity's mContactList and passes it to toNewAddressActivity with true.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.view.View;

import com.quanoto.modules.address.model.Contact;

public final class EditAddressClickListener implements View.OnClickListener {
	public final AddressActivity.AddressAdapter owner;
	public final int position;

	public EditAddressClickListener(AddressActivity.AddressAdapter addressAdapter, int i) {
		this.owner = addressAdapter;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		AddressActivity.AddressAdapter addressAdapter = this.owner;
		int i = this.position;
		// The position is resolved against the list at click time, so it must still be a valid
		// index into mContactList then.
		AddressActivity activity = addressAdapter.activity;
		activity.toNewAddressActivity(true, activity.mContactList.get(i));
	}
}
