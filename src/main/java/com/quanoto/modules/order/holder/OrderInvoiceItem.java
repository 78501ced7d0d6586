/*
 * Binds an invoice row of the order detail: the left title, bold for type 0 and plain otherwise.
 * The first electronic invoice's description goes in the amount view, and the reason no invoice is
 * offered goes in the description line. Each opens its link through the router when it has one.
 */
package com.quanoto.modules.order.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import android.graphics.Typeface;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.order.model.detail.ElectronicInvoice;
import com.quanoto.modules.order.model.detail.NonSupportInvoice;
import com.quanoto.modules.order.model.detail.InvoiceInfoModel;

/**
 * An invoice row of the order detail: type 0 is the heading, 1 a title line (the first one also
 * links its electronic invoices, or tells why none is offered), 2 the note.
 */
@HolderBinding(model = InvoiceInfoModel.class)
public class OrderInvoiceItem extends BaseHolder<InvoiceInfoModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public OrderInvoiceItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(InvoiceInfoModel model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        mTitleTv.setText(model.getLeftTitle());
        mTitleTv.setTypeface(model.type == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Every view and listener is cleared first, so a holder bound again to another invoice row
        // keeps no text or link from the one before.
        mAmountTv.setText(null);
        mAmountTv.setOnClickListener(null);
        bindDesc(null);
        mDescTv.setOnClickListener(null);
        if (model.electronicInvoices != null && !model.electronicInvoices.isEmpty()) {
            // Only the first electronic invoice is shown, even when the list holds several; its
            // text shows without a link when its url is empty.
            final ElectronicInvoice invoice = model.electronicInvoices.get(0);
            mAmountTv.setText(invoice.invoiceDesc);
            if (!TextUtils.isEmpty(invoice.url)) {
                mAmountTv.setOnClickListener(v -> Router.with(getContext()).url(invoice.url).start());
            }
        }
        final NonSupportInvoice nonSupport = model.nonSupportInvoice;
        // A non-support reason fills the description. With no reason, the line stays hidden from
        // the reset above and its url is ignored.
        if (nonSupport != null && !TextUtils.isEmpty(nonSupport.reason)) {
            bindDesc(nonSupport.reason);
            if (!TextUtils.isEmpty(nonSupport.url)) {
                mDescTv.setOnClickListener(v -> Router.with(getContext()).url(nonSupport.url).start());
            }
        }
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
