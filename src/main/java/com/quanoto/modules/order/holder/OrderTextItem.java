/*
 * Binds a line of free text into the fee row layout's title view. Colour, size and background come
 * from the model or, where those are zero, from the values the layout had when the holder was
 * made. The amount and description views are cleared on each bind.
 */
package com.quanoto.modules.order.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import com.quanoto.modules.order.model.TextModel;

/**
 * A free text row of the order detail, such as the gift note.
 */
@HolderBinding(model = TextModel.class)
public class OrderTextItem extends BaseHolder<TextModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;
    private final ColorStateList mDefaultTitleColors;
    private final float mDefaultTitleSizePx;
    private final Drawable mDefaultBackground;

    public OrderTextItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
        // The defaults are read before any bind changes them; getTextSize gives the size in
        // pixels.
        mDefaultTitleColors = mTitleTv.getTextColors();
        mDefaultTitleSizePx = mTitleTv.getTextSize();
        mDefaultBackground = itemView.getBackground();
    }

    @Override
    public void bindVM(TextModel model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        mTitleTv.setText(model.text);
        if (model.textColor != 0) {
            mTitleTv.setTextColor(ContextCompat.getColor(getContext(), model.textColor));
        } else {
            mTitleTv.setTextColor(mDefaultTitleColors);
        }
        if (model.textSize > 0) {
            // The model size is in sp, while the default is restored in pixels. Restoring 42 px as
            // sp at a font scale of 3 would give 126 px instead.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize);
        } else {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSizePx);
        }
        if (model.background != 0) {
            // A resource id of 0 means none was given, for both colour and background.
            itemView.setBackgroundResource(model.background);
        } else {
            itemView.setBackground(mDefaultBackground);
        }
        // Only the title is used; clearing the others also hides the description line through
        // bindDesc.
        mAmountTv.setText(null);
        bindDesc(null);
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
