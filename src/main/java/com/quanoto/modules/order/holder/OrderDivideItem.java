/*
 * Binds a divider line whose height, colour and top padding come from the model. When the model
 * leaves height or colour at zero, it falls back to the layout's own height and background.
 */
package com.quanoto.modules.order.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.order.model.DivideLineModel;

/**
 * A divider of the order detail list: height in pixels (0 keeps the layout's), colour resource and
 * top padding as the model gives.
 */
@HolderBinding(model = DivideLineModel.class)
public class OrderDivideItem extends BaseHolder<DivideLineModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.order_divide_item;
        }
    }

    private final View mLine;
    private final int mDefaultHeight;
    private final Drawable.ConstantState mDefaultBackground;

    public OrderDivideItem(View itemView) {
        super(itemView);
        mLine = getView(R.id.order_divide_line);
        // The layout's height and background are read once, before any bind changes them, so later
        // binds can restore them.
        mDefaultHeight = mLine.getLayoutParams().height;
        Drawable background = mLine.getBackground();
        mDefaultBackground = background == null ? null : background.getConstantState();
    }

    @Override
    public void bindVM(DivideLineModel model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        // Heights are raw pixels: a model height of 20 gives a 20 px line, and 0 or less gives
        // back the layout height.
        params.height = model.height > 0 ? model.height : mDefaultHeight;
        mLine.setLayoutParams(params);
        if (model.colorId != 0) {
            mLine.setBackgroundColor(ContextCompat.getColor(getContext(), model.colorId));
        } else {
            // An earlier bind's setBackgroundColor may have replaced the background, so the
            // original is rebuilt from its saved state for each such row.
            mLine.setBackground(mDefaultBackground == null ? null : mDefaultBackground.newDrawable());
        }
        // Only the top padding is set; left, right and bottom become 0.
        itemView.setPadding(0, model.topPadding, 0, 0);
    }
}
