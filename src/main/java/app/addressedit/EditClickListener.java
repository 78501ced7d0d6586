package app.addressedit;

import android.view.View;

import app.address.select.ContactAdapter;

/**
 * A row's edit button: tells the adapter's listener which contact to edit.
 */
public final class EditClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;

    public EditClickListener(ContactAdapter owner, int index) {
        adapter = owner;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onEdit(adapter.contacts.get(position));
        }
    }
}
