/*
 * Binds one payment method row in a brick-adapter list: it loads the icon, shows the description,
 * and shows a check mark when the method is selected. A tap does not change the selection here.
 * Instead it sends MSG_TYPE_PAYMENT_CHECKED with the row position to the adapter, leaving the
 * change to whoever handles that action. The HolderBinding annotation ties this holder to the pay
 * method bean model, and LayoutId supplies its layout.
 */
package com.quanoto.modules.pay.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.pay.model.PaymentsModel;

@HolderBinding(model = PaymentsModel.PayMethodViewListBean.class)
public class PaymentHolder extends BaseHolder<PaymentsModel.PayMethodViewListBean> {

    public final static int MSG_TYPE_PAYMENT_CHECKED = 1;

    /**
     * Gives the row layout resource to the adapter when it creates this holder.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.ms;
        }
    }

    private QuanotoImageView mPayItemIcon;
    private TextView mPayItemName;
    private ImageView mPayItemChecked;

    public PaymentHolder(View itemView) {
        super(itemView);
        // Views are looked up once here and reused on every bind.
        initView();
    }

    private void initView() {
        mPayItemIcon = (QuanotoImageView) getView(R.id.agg);
        mPayItemName = (TextView) getView(R.id.agh);
        mPayItemChecked = (ImageView) getView(R.id.agi);
    }

    @Override
    public void bindVM(PaymentsModel.PayMethodViewListBean model, final int position, final BrickAdapter adapter) {
        // A null model leaves the row's previous content and click listener in place.
        if (model != null) {
            // The icon is requested at 50dp square converted to pixels, for example 150 px on a
            // screen with density 3.0.
            int size = ScreenUtils.dp2px(50f);
            ImageLoader.load(new ImageLoadRequest(mPayItemIcon, model.getPayImageUrl()), size, size);
            mPayItemName.setText(model.getPayWayDesStr());
            // Only the value 1 marks a method as selected; any other value hides the check.
            mPayItemChecked.setVisibility(model.getSelected() == 1 ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind, so the captured position always matches the
            // row currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No payload is sent; the receiver identifies the method by its position
                    // alone.
                    sendAction(adapter, position, MSG_TYPE_PAYMENT_CHECKED, null);
                }
            });
        }
    }
}
