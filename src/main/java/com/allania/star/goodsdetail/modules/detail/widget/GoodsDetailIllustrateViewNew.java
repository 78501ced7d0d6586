/*
 * Renders the activity block of the goods detail page: a title and the illustrate contents joined
 * with " | " in one text placed inside a flow layout. setData is the entry point, and each call
 * with usable data inflates the layout again, so the view fields are set only after such a call.
 * When the illustrate has detail contents, the whole block opens a popup listing them and the goto
 * view is made visible. After layout, the content text gets extra line spacing only if it wraps.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.ui.layout.FlowLayout;
import com.allania.base.model.buy.GoodsIllustrate;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;

import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import app.shop.goods.detail.ui.widget.popup.IllustrateDetailPopup;

/**
 * 商品详情--活动view
 * 该view 是显示obj返回的活动的title和内容
 */
public class GoodsDetailIllustrateViewNew extends LinearLayout {
    public GoodsIllustrate mGoodsIllustrate;
    public TextView mIllustrateTitle;
    public FlowLayout mIllustrateContainer;
    public GoodsDetail mGoodsDetail;
    public TextView mGotoIllustrateIv;

    public String mGoodsId;

    /**
     * The constructor inflates nothing; initView runs only from setData.
     */
    public GoodsDetailIllustrateViewNew(Context context) {
        super(context);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.goodsdetail_illustrate_view_new, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIllustrateTitle = (TextView) findViewById(R.id.activity_title);
        mIllustrateContainer = (FlowLayout) findViewById(R.id.coupon_rules_container);
        // Rows start at the left edge and are centred vertically; the 2dp bottom padding is
        // converted to pixels through UiUtils.dpToPx.
        mIllustrateContainer.setIsHorizontalCenter(false);
        mIllustrateContainer.setVerticalCenter(true);
        mIllustrateContainer.setPadding(0, 0, 0, UiUtils.dpToPx(2));
        mGotoIllustrateIv = (TextView) findViewById(R.id.goto_activity_iv);
    }

    public void setData(final GoodsDetail data) {
        if (data == null || data.illustrate == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.mGoodsIllustrate = data.illustrate;
        // Appending an empty string turns the numeric goodsId into text, for example 123 becomes
        // "123".
        this.mGoodsId = data.goodsId + "";
        mGoodsDetail = data;

        // Inflation runs only after the null check, so a view that only ever got null data has no
        // children. A later call drops the rows of the earlier one before inflating again.
        removeAllViews();
        initView();


        mIllustrateTitle.setText(mGoodsIllustrate.getTitle());
        //这里跳转到查看更多界面
        if (mGoodsIllustrate.getDetailContents() != null && mGoodsIllustrate.getDetailContents().size() > 0) {
            // The popup reads mGoodsDetail.illustrate when clicked, so it shows the data from the
            // latest setData call.
            setOnClickListener(v -> new IllustrateDetailPopup(getContext(), mGoodsDetail.illustrate).show());

            mGotoIllustrateIv.setVisibility(View.VISIBLE);
        }
        TextView content = null;
        if (mGoodsIllustrate.getContents() != null) {
            content = new TextView(getContext());
            String tags = "";

            // Example: contents ["A", "B", "C"] build "A | B | C", with a separator after every
            // item except the last.
            for (String contents : mGoodsIllustrate.getContents()) {
                if (mGoodsIllustrate.getContents().indexOf(contents) == mGoodsIllustrate.getContents().size() - 1) {
                    tags = tags + contents;
                } else {
                    tags = tags + contents + " | ";
                }
            }
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            content.setTextColor(getResources().getColor(R.color.text_normal_2));
            content.setText(tags);
            if (null != content.getParent()) {
                ((ViewGroup) content.getParent()).removeView(content);
            }

            mIllustrateContainer.addView(content);

            final TextView finalContent = content;
            // Line count is only known after layout, so the check waits for the first global
            // layout and then unregisters itself to run once.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //让自身移除监听
                    finalContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Two or more lines get 10dp of extra spacing between them; a single line gets
                    // none, with the multiplier kept at 1.
                    if (finalContent.getLineCount() > 1) {
                        finalContent.setLineSpacing(UiUtils.dpToPx(10), 1);
                    } else {
                        finalContent.setLineSpacing(0, 1);
                    }
                }
            });
        }
    }
}
