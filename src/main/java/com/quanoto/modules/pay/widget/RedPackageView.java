/*
 * Shows a red-packet panel built from a RedPackageModel. Statuses 0 and 1 show the panel with its
 * switch off or on. Statuses 2 and 3 hide the panel and show the detail text in a separate text
 * view instead. Toggling the switch animates the tips line's height between 0 and 18dp and reports
 * the change through RedPackageCloseListener.onSwitchChanged. One clickable view opens the model's
 * H5 URL through Router. The other writes the switch state back into the model's status and calls
 * onClose.
 */
package com.quanoto.modules.pay.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.pay.model.RedPackageModel;

public class RedPackageView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RedPackageModel mRedPackageModel;
    private TextView mTotalDiscountDescTv;
    private View mRedPackageContainerLl;
    private TextView mRedPackageDescTv;
    private SwitchButton mSwitchButton;
    private TextView mEmptyViewTv;
    public RedPackageView(Context context) {
        super(context);
        init();
    }

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RedPackageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.q4, this);
        // Layout params of full width and 245dp height are set when the view is constructed.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(245)));
        mTotalDiscountDescTv = (TextView) findViewById(R.id.ar8);
        mRedPackageContainerLl = findViewById(R.id.ar7);
        mRedPackageDescTv = (TextView) findViewById(R.id.ar_);
        mSwitchButton = (SwitchButton) findViewById(R.id.ar9);
        mEmptyViewTv = (TextView) findViewById(R.id.ara);
        findViewById(R.id.ard).setOnClickListener(this);
        findViewById(R.id.arc).setOnClickListener(this);
    }

    public void setData(RedPackageModel redPackageModel) {
        mRedPackageModel = redPackageModel;
        setData();
    }

    private void setData() {
        if (mRedPackageModel != null) {
            // The listener is detached while setChecked applies the model's state, so these
            // programmatic changes neither animate nor fire onSwitchChanged; it is re-attached at
            // the end.
            mSwitchButton.setOnCheckedChangeListener(null);
            mEmptyViewTv.setVisibility(GONE);
            mRedPackageContainerLl.setVisibility(VISIBLE);
            switch (mRedPackageModel.getRedPacketStatus()) {
                case 0:
                    mSwitchButton.setChecked(false);
                    mRedPackageDescTv.setVisibility(GONE);
                    break;
                case 1:
                    mSwitchButton.setChecked(true);
                    // Status 1 sets the tips line straight to its full 18dp height, since the
                    // animation only runs on user toggles.
                    mRedPackageDescTv.getLayoutParams().height = ScreenUtils.dpToPx(18);
                    mRedPackageDescTv.requestLayout();
                    mRedPackageDescTv.setVisibility(VISIBLE);
                    break;
                case 2:
                case 3:
                    mEmptyViewTv.setVisibility(VISIBLE);
                    mRedPackageContainerLl.setVisibility(GONE);
                    mEmptyViewTv.setText(mRedPackageModel.getRedPacketDescDetail());
                    break;
                // Any other status leaves the panel visible, the empty text hidden and the switch
                // as it was.
                default:
                    break;
            }
            // Both texts are set for every non-null model, whatever its status.
            mTotalDiscountDescTv.setText(mRedPackageModel.getRedPacketDescDetail());
            mRedPackageDescTv.setText(mRedPackageModel.getRedPacketTips());
            mSwitchButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arc:
                if (mRedPackageModel != null && !TextUtils.isEmpty(mRedPackageModel.getRedPacketH5Url())) {
                    Router.with(getContext()).url(mRedPackageModel.getRedPacketH5Url()).start();
                }
                break;
            case R.id.ard:
                // The status is written back only while the panel is on screen, so statuses 2 and
                // 3 are kept. For example, a checked switch stores 1. onClose is called in every
                // case.
                if (mRedPackageContainerLl.isShown() && mRedPackageModel != null) {
                    mRedPackageModel.setRedPacketStatus(mSwitchButton.isChecked() ? 1 : 0);
                }
                if (mOnRedPackageCloseListener != null) {
                    mOnRedPackageCloseListener.onClose(mSwitchButton.isChecked());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int dpToHeight = ScreenUtils.dpToPx(18);
        // Turning on animates the height from 0 to 18dp over 300 ms. Turning off animates it back
        // to 0 but leaves the view VISIBLE at zero height.
        ValueAnimator animator = isChecked ? ValueAnimator.ofInt(0, dpToHeight) : ValueAnimator.ofInt(dpToHeight, 0);
        mRedPackageDescTv.setVisibility(VISIBLE);
        animator.setDuration(300).addUpdateListener(animation -> {
            mRedPackageDescTv.getLayoutParams().height = (int) animation.getAnimatedValue();
            mRedPackageDescTv.requestLayout();
        });
        animator.start();
        if(mOnRedPackageCloseListener != null){
            mOnRedPackageCloseListener.onSwitchChanged(isChecked);
        }
    }

    public interface RedPackageCloseListener {
        void onClose(boolean isChecked);
        void onSwitchChanged(boolean isChecked);
    }

    private RedPackageCloseListener mOnRedPackageCloseListener;
    public void setOnRedPackageCloseListener(RedPackageCloseListener onRedPackageCloseListener) {
        mOnRedPackageCloseListener = onRedPackageCloseListener;
    }
}
