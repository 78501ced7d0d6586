/*
 * Binds a spacer row: the divider layout's line, made transparent once, takes the model's height,
 * and a null model collapses it to 0.
 */
package com.quanoto.modules.order.holder;

import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.order.model.OrderEmptyModel;

/**
 * A blank row of the order detail list, as high as the model says.
 */
@HolderBinding(model = OrderEmptyModel.class)
public class OrderEmptyItem extends BaseHolder<OrderEmptyModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.order_divide_item;
        }
    }

    private final View mLine;

    public OrderEmptyItem(View itemView) {
        super(itemView);
        mLine = getView(R.id.order_divide_line);
        // Colour 0 is fully transparent, so the line only takes up space.
        mLine.setBackgroundColor(0);
    }

    @Override
    public void bindVM(OrderEmptyModel model, int position, BrickAdapter adapter) {
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        // Height is in pixels as given, with no fallback to the layout's height; a model height of
        // 0 also collapses the row.
        params.height = model == null ? 0 : model.height;
        mLine.setLayoutParams(params);
    }
}
