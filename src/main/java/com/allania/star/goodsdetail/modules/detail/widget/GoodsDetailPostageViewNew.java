/*
 * Shows the postage row of the goods detail page: a title, the first line of the delivery's
 * postage text and a divider. setData stores the detail and passes its delivery to setAddress,
 * which fills the row through setFreightage and colours the text by delivery status. The widget
 * starts hidden and becomes visible only once setData receives a detail with a delivery. Tapping
 * the row opens a popup with the full postage details, read from the stored detail.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allania.star.goodsdetail.modules.detail.model.GoodsDelivery;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.model.PostageIllustrate;

import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import com.quanoto.base.util.StringUtils;
import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import app.shop.goods.detail.ui.widget.popup.PostageDetailPopup;

public class GoodsDetailPostageViewNew extends LinearLayout implements View.OnClickListener {
    public GoodsDetail mGoodsDetail;
    public TextView mFreightageContent;
    public View mFreightageContainer;
    public TextView mFreightageTitle;
    public View mMiddleLine;

    public GoodsDetailPostageViewNew(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Hidden until setData receives a detail that has a delivery.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.goodsdetail_postage_view_new, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFreightageTitle = (TextView) findViewById(R.id.freightage_title);
        mFreightageContent = (TextView) findViewById(R.id.freightage_content);
        mFreightageContainer = findViewById(R.id.freightage_container);
        mMiddleLine = findViewById(R.id.middle_line);
        mFreightageContainer.setOnClickListener(this);
    }

    /**
     * A null illustrate hides the divider and the row. A non-null one with an empty content list
     * or an empty first line also hides them, but title and text are still written, so the views
     * are filled even while gone.
     */
    private void setFreightage(PostageIllustrate postageIllustrate) {
        if (UiUtils.isNull(postageIllustrate)) {
            mMiddleLine.setVisibility(GONE);
            mFreightageContainer.setVisibility(GONE);
            return;
        }
        mMiddleLine.setVisibility(VISIBLE);
        mFreightageContainer.setVisibility(VISIBLE);

        // Only the first content line is displayed here; the popup shows the full illustrate.
        if (BaseUtils.isEmpty(postageIllustrate.getContent()) || StringUtils.isEmpty(postageIllustrate.getContent().get(0))) {
            mMiddleLine.setVisibility(GONE);
            mFreightageContainer.setVisibility(GONE);
        }

        mFreightageTitle.setText(postageIllustrate.getTitle());
        if (!BaseUtils.isEmpty(postageIllustrate.getContent())) {
            mFreightageContent.setText(postageIllustrate.getContent().get(0));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.freightage_container) {
            // Every level is checked because a tap can arrive before setData or after data that
            // lacks postage details.
            if (UiUtils.isNull(mGoodsDetail) || UiUtils.isNull(mGoodsDetail.delivery) || UiUtils.isNull(mGoodsDetail.delivery.getPostageIllustrate())) {
                return;
            }
            new PostageDetailPopup(getContext(), mGoodsDetail.delivery.getPostageIllustrate()).show();
        }
    }

    /**
     * A null delivery returns without any change, so the previous content remains.
     */
    public void setAddress(GoodsDelivery goodsDelivery) {
        if (null == goodsDelivery) {
            return;
        }
        setFreightage(goodsDelivery.getPostageIllustrate());
        // Status 0 uses R.color.black. Any other value uses text_color_black.
        if (goodsDelivery.getDeliveryStatus() == 0) {
            mFreightageContent.setTextColor(getResources().getColor(R.color.black));
        } else {
            mFreightageContent.setTextColor(getResources().getColor(R.color.text_color_black));
        }
    }

    /* 设置商品详情页相关信息 */
    public void setData(GoodsDetail data) {
        if (data == null || data.delivery == null) {
            setVisibility(View.GONE);
            return;
        }
        mGoodsDetail = data;

        setAddress(mGoodsDetail.delivery);

        // Visibility is set after the content is written, so the row appears already filled.
        setVisibility(View.VISIBLE);
    }
}
