/*
 * Vertical row that shows a goods item's incentive activity and opens its detail page when tapped.
 * setData stores the activity and goods id from a GoodsDetail and fills the row, or hides the row
 * when there is no activity. onClick routes the stored activity's detailUrl through the Router, so
 * it depends on setData having stored an activity first.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.model.IncentiveActivityInfo;

import com.quanoto.core.center.router.RouteRequest;
import com.quanoto.core.center.router.Router;
import app.shop.main.goodsdetail.R;

public class GoodsDetailActivityEntranceView extends LinearLayout implements View.OnClickListener {

    public ImageView mImgTag;
    public TextView mContentTv;
    public IncentiveActivityInfo mIncentiveActivityInfo;
    public long mGoodsId;

    public GoodsDetailActivityEntranceView(Context context) {
        this(context, null);
    }

    public GoodsDetailActivityEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailActivityEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.goodsdetail_activity_entrance, this);
        // Width is set to fill the parent and height to wrap content on the view itself, before
        // any parent adds it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mImgTag = (ImageView) findViewById(R.id.activity_tag);
        mContentTv = (TextView) findViewById(R.id.activity_content);

        // The whole row is the tap target, not only the text or tag.
        setOnClickListener(this);
    }

    /**
     * The parameter shadows the field of the same name. Tag and name are joined with no separator
     * after the prefix "此商品参与".
     */
    private void updateView(IncentiveActivityInfo mIncentiveActivityInfo) {
        mImgTag.setVisibility(View.VISIBLE);
        mContentTv.setText(new StringBuilder("此商品参与").append(mIncentiveActivityInfo.activityTag).append(mIncentiveActivityInfo.activityName).toString());
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // This uses the activity stored by setData; the row is meant to be visible only once one
        // exists.
        RouteRequest builder = new Router(context).url(mIncentiveActivityInfo.detailUrl);
        builder.start();
    }

    public void setData(GoodsDetail goodsDetail) {
        if (goodsDetail != null && goodsDetail.incentiveActivityInfo != null) {
            mIncentiveActivityInfo = goodsDetail.incentiveActivityInfo;
            mGoodsId = goodsDetail.goodsId;
            updateView(mIncentiveActivityInfo);
            setVisibility(View.VISIBLE);
        } else {
            // Hiding the row leaves the previously stored activity and goods id in place.
            setVisibility(View.GONE);
        }
    }

}
