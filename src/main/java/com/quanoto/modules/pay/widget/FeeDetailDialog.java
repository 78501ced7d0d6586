/*
 * Dialog filled through chained setters that then builds its view in onCreate from the stored
 * title, adapter and note. The setters only store values, so they must be called before the dialog
 * is first shown. onCreate runs once, so later setter calls do not update a dialog that is already
 * built.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

/**
 * Lists the fee lines of an order (tax or postage) under a title, with an optional note below.
 */
public class FeeDetailDialog extends Dialog {
    private ListAdapter mAdapter;
    private String mTitle;
    private String mDesc;

    public FeeDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_fee_detail_dialog);
        ((TextView) findViewById(R.id.fee_detail_title)).setText(mTitle);
        ((ListView) findViewById(R.id.fee_detail_list)).setAdapter(mAdapter);
        TextView descTv = findViewById(R.id.fee_detail_desc);
        descTv.setText(mDesc);
        // A null or empty note hides the note view entirely, so no blank gap is left under the
        // list.
        descTv.setVisibility(TextUtils.isEmpty(mDesc) ? View.GONE : View.VISIBLE);
        findViewById(R.id.fee_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public FeeDetailDialog setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public FeeDetailDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public FeeDetailDialog setDesc(String desc) {
        mDesc = desc;
        return this;
    }
}
