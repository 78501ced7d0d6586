/*
 * Dialog built from values stored by chained setters and drawn by bind() when onCreate runs, so
 * the setters must be called before the first show. bind() fills in the message and then a list of
 * lines: for each region, its name as a darker title line followed by that region's limit
 * messages, and after that the messages of the flat result list. Each button appears only when its
 * text is set.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.pay.model.AppCheckLimitRegion;
import com.quanoto.modules.pay.model.CheckLimitResult;

import java.util.List;

/**
 * Tells that goods of an order are held up (purchase limits, stock): the server's message, the
 * limit messages per region or goods, and one or two buttons that the caller sets.
 */
public class GoodsHoldUpDialog extends Dialog {
    private TextView mMessageTv;
    private LinearLayout mListLl;
    private Button mLeftBtn;
    private Button mRightBtn;

    private String mMessage;
    private List<AppCheckLimitRegion> mRegions;
    private List<CheckLimitResult> mResults;
    private String mLeftText;
    private String mRightText;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;

    public GoodsHoldUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_goods_hold_up_dialog);
        // Back presses and outside taps are ignored, so the user has to pick one of the buttons to
        // leave.
        setCancelable(false);
        mMessageTv = findViewById(R.id.goods_hold_up_message);
        mListLl = findViewById(R.id.goods_hold_up_list);
        mLeftBtn = findViewById(R.id.goods_hold_up_left);
        mRightBtn = findViewById(R.id.goods_hold_up_right);
        // bind() must run after the views are found above, because it writes to all of them.
        bind();
    }

    private void bind() {
        mMessageTv.setText(mMessage);
        mMessageTv.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        // Clears any existing children so the list holds only the lines built below.
        mListLl.removeAllViews();
        if (mRegions != null) {
            for (AppCheckLimitRegion region : mRegions) {
                addLine(region.getRegionName(), true);
                addResults(region.getCheckLimitResultList());
            }
        }
        // Flat results come after all region groups. With both set, the order is: region A and its
        // messages, region B and its messages, then the flat messages.
        addResults(mResults);
        bindButton(mLeftBtn, mLeftText, mLeftListener);
        bindButton(mRightBtn, mRightText, mRightListener);
    }

    private void addResults(List<CheckLimitResult> results) {
        if (results == null) {
            return;
        }
        for (CheckLimitResult result : results) {
            addLine(result.getLimitMsg(), false);
        }
    }

    private void addLine(String text, boolean title) {
        // An empty or null text adds no row, so a region with no name shows its messages without a
        // header.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // The colors are ARGB ints: titles use the darker grey and messages the lighter one.
        textView.setTextColor(title ? 0xff333333 : 0xff666666);
        textView.setPadding(0, 4, 0, 4);
        mListLl.addView(textView);
    }

    private void bindButton(Button button, String text, View.OnClickListener listener) {
        // Only null hides a button; an empty string still shows it, just with no text.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // With no listener, the button closes the dialog. A given listener replaces that behavior,
        // so it must dismiss the dialog itself if needed.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public GoodsHoldUpDialog setRegions(List<AppCheckLimitRegion> regions) {
        mRegions = regions;
        return this;
    }

    public GoodsHoldUpDialog setResults(List<CheckLimitResult> results) {
        mResults = results;
        return this;
    }

    public GoodsHoldUpDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public GoodsHoldUpDialog setLeftButton(String text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public GoodsHoldUpDialog setRightButton(String text, View.OnClickListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }
}
