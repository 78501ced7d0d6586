/*
 * Handles a tap on a row's select area. It clears the select flag of the previously chosen
 * contact, sets it on this row's contact and updates the adapter's selectedIndex. It then redraws
 * the list and passes the chosen contact to the adapter's listener, which must be set before any
 * tap.
 */
package app.address.select;

import android.view.View;

import com.quanoto.modules.address.model.Contact;

import java.util.List;

/**
 * 整行点击：切换选中的联系人并通知监听器。
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;

    public ItemClickListener(ContactAdapter owner, int index) {
        adapter = owner;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        int idx = position;
        int prev = adapter.selectedIndex;

        // Example: with row 2 selected, a tap on row 0 clears contact 2, sets contact 0 and makes
        // selectedIndex 0. A tap on the already selected row clears it and then sets it again, so
        // it stays selected.
        if (prev != -1) {
            adapter.contacts.get(prev).setIsSelect(false);
            adapter.contacts.get(idx).setIsSelect(true);
            adapter.selectedIndex = idx;
        } else {
            adapter.contacts.get(idx).setIsSelect(true);
            adapter.selectedIndex = idx;
        }

        // notifyDataSetChanged makes getView re-read every contact's select flag, which swaps the
        // row icons.
        adapter.notifyDataSetChanged();
        ContactAdapter.ContactSelectListener l = adapter.listener;
        List<Contact> list = adapter.contacts;
        l.onSelect(list.get(idx));
    }
}
