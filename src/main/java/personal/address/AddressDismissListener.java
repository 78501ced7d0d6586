/*
 * Click listener that closes the AddressSelectDialog it was built with, so any view meant to
 * dismiss that dialog can share it.
 */
package personal.address;

import android.view.View;

import com.allania.star.personalcenter.modules.address.widget.AddressSelectDialog;

public final class AddressDismissListener implements View.OnClickListener {
    public final AddressSelectDialog addressDialog;

    @Override
    public final void onClick(View v) {
        addressDialog.dismiss();
    }

    public AddressDismissListener(final AddressSelectDialog addressDialog) {
        this.addressDialog = addressDialog;
    }
}
