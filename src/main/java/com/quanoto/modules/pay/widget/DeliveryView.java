/*
 * Shows delivery groups as a one-column list above a confirm button. setData flattens each
 * Delivery, its goods and each good's service items into one row list, keeping that nesting order.
 * It then builds a new multi-type adapter and wires the button to a SubmitCallback. The callback
 * is read only when the button is clicked, so the host may set it before or after setData.
 */
package com.quanoto.modules.pay.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.ItemType;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.pay.holder.DeliveryFooterHolder;
import com.quanoto.modules.pay.holder.DeliveryGoodHolder;
import com.quanoto.modules.pay.holder.DeliveryHolder;
import com.quanoto.modules.pay.holder.InsuranceHolder;
import com.quanoto.modules.pay.model.Delivery;
import com.quanoto.modules.pay.model.DeliveryGood;
import com.quanoto.modules.pay.model.InsursnceModel;

import java.util.ArrayList;
import java.util.List;

public class DeliveryView extends LinearLayout {

    private RecyclerView mDeliveryRv;
    private Button mSureBtn;
    private SubmitCallback deliveryCallBack;

    public void setDeliveryCallBack(SubmitCallback deliveryCallBack) {
        this.deliveryCallBack = deliveryCallBack;
    }

    public DeliveryView(Context context) {
        super(context);
        initView();
    }

    public DeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this. Inflating with this view as parent attaches the layout, so
     * root is this view itself, and setData can rely on the two cached children.
     */
    public void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mj, this);
        mDeliveryRv = (RecyclerView) findViewById(root, R.id.afu);
        mSureBtn = (Button) findViewById(root, R.id.afv);
    }

    /**
     * A null or empty list does nothing and leaves any earlier adapter and click listener in
     * place. Otherwise tip is written as the first delivery's title, which changes the caller's
     * object, and the adapter and layout manager are rebuilt on every call.
     */
    public void setData(List<Delivery> deliveries, String tip) {
        if (ObjectUtil.isNotEmpty(deliveries)) {
            deliveries.get(0).setTitle(tip);
            List<AdapterModel> list = new ArrayList<>();
            if (ObjectUtil.isNotEmpty(deliveries)) {
                for (Delivery delivery : deliveries) {
                    list.add(delivery);
                    if (ObjectUtil.isNotEmpty(delivery.getGoodsList())) {
                        for (DeliveryGood good : delivery.getGoodsList()) {
                            list.add(good);
                            // Each good is added before this null test, so a null good still
                            // becomes a row while its service items are skipped. For example,
                            // delivery A with good g1 (insurances i1, i2) and good g2 gives rows
                            // A, g1, i1, i2, g2.
                            if (good!=null){
                                List<InsursnceModel> goods = good.getServiceGoodsList();
                                if (ObjectUtil.isNotEmpty(goods)){
                                    for (InsursnceModel model:goods){
                                        list.add(model);
                                    }
                                }
                            }
                        }
                    }

                }
            }

            // Registers the four holder classes the adapter can use to render these rows.
            ItemType itemTypes = new AdapterConfig()
                    .addHolder(DeliveryHolder.class)
                    .addHolder(DeliveryGoodHolder.class)
                    .addHolder(InsuranceHolder.class)//保险
                    .addHolder(DeliveryFooterHolder.class);
            DefaultBrickAdapter multiTypeAdapter = new DefaultBrickAdapter(list, itemTypes);
            // A span count of 1 makes the grid a plain vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            mDeliveryRv.setLayoutManager(layoutManager);
            mDeliveryRv.setAdapter(multiTypeAdapter);
            // Replacing the listener on each call keeps a single handler. deliveryCallBack is read
            // at click time, so setting it after setData still takes effect.
            mSureBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deliveryCallBack != null) {
                        deliveryCallBack.submit();
                    }
                }
            });
        }
    }

    /**
     * Two-argument helper that searches under root. Since root is this view after inflation, it
     * finds the same children as the inherited lookup.
     */
    private View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * The host implements this to react to the confirm button. The call carries no data about
     * which delivery was shown.
     */
    public interface SubmitCallback {
        void submit();
    }
}
