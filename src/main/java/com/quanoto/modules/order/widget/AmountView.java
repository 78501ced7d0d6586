/*
 * Custom LinearLayout that inflates a layout holding a RecyclerView and shows an order's amount
 * rows through a brick adapter registered with AmountHolder. Every constructor calls initView once
 * to build the list. setData then replaces the adapter contents with the order's amount list,
 * passes on the statistics provider and scrolls to the last row.
 */
package com.quanoto.modules.order.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.pay.holder.AmountHolder;
import com.quanoto.modules.pay.model.AmountModel;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.statistics.DotBuilderProvider;

import java.util.ArrayList;
import java.util.List;

public class AmountView extends LinearLayout {

    private RecyclerView mAmountRv;

    private List<AmountModel> models = new ArrayList<>();

    private DefaultBrickAdapter adapter;

    public AmountView(Context context) {
        super(context);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pp, this);
        // Sets match-parent in both directions at construction; a parent that adds this view with
        // its own layout params replaces these.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        mAmountRv = (RecyclerView) view.findViewById(R.id.apy);
        adapter = new DefaultBrickAdapter(new AdapterConfig()
                .addHolder(AmountHolder.class));
        // A GridLayoutManager with span count 1 lays rows out one per line, like a vertical list.
        mAmountRv.setLayoutManager(new GridLayoutManager(getContext(),1));
        mAmountRv.setAdapter(adapter);
    }

    public void setData(Order order, DotBuilderProvider context) {
        // When the order or its amount list is null nothing changes, so the rows from the previous
        // call stay on screen.
        if (ObjectUtil.isNotNull(order) && ObjectUtil.isNotNull(order.getAmountModelViewList())) {
            adapter.clear();
            models.clear();
            adapter.setData(order.getAmountModelViewList());
            adapter.dotBuilderProvider = context;
            // Scrolls to the final index, e.g. index 4 when the list has five entries, so the last
            // amount row is visible.
            mAmountRv.scrollToPosition(order.getAmountModelViewList().size() - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
