/*
 * Inflates one order entry from personal_center_order_item_view and keeps references to its label,
 * badge and icon views, which every setter uses directly. The badge shows either a count capped at
 * "99+" or free hint text. It is hidden with INVISIBLE rather than GONE, so it keeps its layout
 * space. initViews runs on every constructor path, so the references are set before any setter can
 * be called.
 */
package com.allania.base.widget.personal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;

/**
 * 功能：个人中心 - 订单 的每个item视图
 */
public class PersonalCenterOrderItemView extends RelativeLayout {

    private TextView mTvLabel;
    private TextView mTvRedDot;
    private ImageView mIvIcon;

    public PersonalCenterOrderItemView(Context context) {
        this(context, null);
    }

    public PersonalCenterOrderItemView(Context context, @Nullable AttributeSet attrs) {
        // Passes defStyleAttr -1 up the chain; initViews then runs in the three-argument
        // constructor.
        this(context, attrs, -1);
    }

    public PersonalCenterOrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PersonalCenterOrderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search them. A missing id leaves the matching field null.
        View.inflate(getContext(), R.layout.personal_center_order_item_view, this);
        mTvLabel = findViewById(R.id.personal_center_order_label_tv);
        mTvRedDot = findViewById(R.id.personal_center_order_red_dot_tv);
        mIvIcon = findViewById(R.id.personal_center_order_icon_iv);
    }

    /**
     * 获取icon的控件
     *
     * @return icon的控件
     */
    public ImageView getIvIcon() {
        // Returns the field as it is, which is null when the layout lacks the icon id.
        return mIvIcon != null ? mIvIcon : null;
    }

    /**
     * 获取红点的控件
     *
     * @return 红点的控件
     */
    public TextView getTvRedDot() {
        return mTvRedDot != null ? mTvRedDot : null;
    }

    /**
     * 设置icon
     *
     * @param resId 资源的ID
     */
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    /**
     * 设置文案
     *
     * @param label 文案
     */
    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    /**
     * 设置红点的值
     *
     * @param num 值
     */
    public void setRedDot(int num) {
        // Zero or negative counts hide the badge; for example, 5 shows "5" and 100 shows "99+".
        if (num > 0) {
            mTvRedDot.setVisibility(VISIBLE);
            if (num > 99) {
                mTvRedDot.setText("99+");
            } else {
                mTvRedDot.setText(String.valueOf(num));
            }
        } else {
            mTvRedDot.setVisibility(INVISIBLE);
        }
    }

    /**
     * 强提示信息文案。
     *
     * @param strongHint 非空时显示文案，否则隐藏
     */
    public void setStrongHint(String strongHint) {
        // Null and empty strings both hide the badge, which is why clear() in the row passes "" to
        // reset it.
        if (!TextUtils.isEmpty(strongHint)) {
            mTvRedDot.setVisibility(VISIBLE);
            mTvRedDot.setText(strongHint);
        } else {
            mTvRedDot.setVisibility(INVISIBLE);
        }
    }

}
