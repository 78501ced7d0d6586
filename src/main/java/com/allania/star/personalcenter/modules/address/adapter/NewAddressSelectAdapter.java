/*
 * Shows addresses as check rows in a RecyclerView. Each bind writes the address's getShowAddress
 * text, then asks the listener whether that row is selected. Selected rows get red text and a
 * visible check icon, and others get black text with the icon invisible. The list and listener are
 * kept by reference. Each row's click goes through a ClickDispatcher built with this adapter, the
 * address and kind 6.
 */
package com.allania.star.personalcenter.modules.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;

import app.address2.ShowAddressable;
import app.dispatch.ClickDispatcher;

import java.util.List;

public class NewAddressSelectAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ShowAddressable> addresses;

    public OnAddressSelectListener listener;

    public NewAddressSelectAdapter(Context context, List<ShowAddressable> addresses, OnAddressSelectListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder myHolder = (AddressViewHolder)holder;
        // An out-of-range position returns early, leaving the holder showing whatever it was last
        // bound to.
        if(position < 0 || position >= addresses.size()) {
            return;
        }
        ShowAddressable address = addresses.get(position);
        myHolder.checkText.setText(address.getShowAddress());
        // With a null listener every row renders unselected.
        if(listener != null && listener.isItemSelected(position, address)) {
            myHolder.checkText.setTextColor(ContextCompat.getColor(context, R.color.red));
            myHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            myHolder.checkText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black));
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so a row's size
            // does not change when its selection changes.
            myHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        myHolder.itemView.setOnClickListener(new ClickDispatcher(this, address, 6));
    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so it must not be null, and changes to it only appear
        // after this adapter is notified.
        return addresses.size();
    }

    public interface OnAddressSelectListener {

        boolean isItemSelected(int position, ShowAddressable address);

        void onItemClick(ShowAddressable address);

    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView checkText;
        public ImageView checkIcon;

        public AddressViewHolder(View itemView) {
            super(itemView);

            checkText = (TextView) itemView.findViewById(R.id.check_text);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
        }
    }
}
