package com.quanoto.modules.net;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.SimpleDialog;

/**
 * Overlay with three exclusive panels: loading, no network and empty. Each show method sets all
 * three before making this view visible.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    private LinearLayout mLoadingViewLayout;
    private FrameLayout mNoNetworkLayout;
    private TextView mLoadLabel;
    private TextView mLoadRefresh;
    private TextView mLoadRefresh2;
    private LinearLayout mEmptyLayout;
    private TextView mNoNetLabel;
    private TextView mNetDiagno;  // 点击诊断

    private ImageView mNoNetImg;
    private OnNetWrongRefreshListener mOnNetWrongRefreshListener;

    private boolean mMeasure;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated, so every child field stays null there.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private void addUnderLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot, so the panels are direct children of this FrameLayout.
        // onMeasure relies on that for its LayoutParams cast.
        LayoutInflater.from(context).inflate(R.layout.loading_view_layout_ypxiong, this, true);
        mLoadingViewLayout = (LinearLayout) findViewById(R.id.loading_view_layout);
        mNoNetworkLayout = (FrameLayout) findViewById(R.id.loading_no_net_layout);
        mLoadRefresh = (TextView) findViewById(R.id.loading_load_refresh);
        mLoadRefresh2 = (TextView) findViewById(R.id.loading_load_refresh_2);
        mEmptyLayout = (LinearLayout) findViewById(R.id.loading_empty_layout);
        mLoadLabel = (TextView) findViewById(R.id.load_label);
        mNoNetImg = (ImageView) findViewById(R.id.loading_no_net_image);
        mNoNetLabel = (TextView) findViewById(R.id.loading_no_network_label);
        mNetDiagno = (TextView) findViewById(R.id.loading_load_error_diagnose);
        mNetDiagno.setOnClickListener(this);

        mLoadRefresh.setOnClickListener(this);
        mLoadRefresh2.setOnClickListener(this);
    }

    private void showReportNetworkExceptionDialog() {
        // Only an acknowledgement with a single confirm button and no title, and its confirm
        // listener is cleared.
        SimpleDialog dialog = DialogFactory.getInstance().createDialog(getContext(), null, StringUtils.getResString(R.string.thank_you_for_report), null, getContext().getString(R.string.i_know), "");
        dialog.setConfirmListener(null);
        if (!TextUtils.isEmpty(null)) {
            TextView textView = dialog.titleView;
            if (textView != null) {
                textView.getPaint().setFakeBoldText(true);
            }
        }
        dialog.show();
    }

    public void emptyShow() {
        mNoNetworkLayout.setVisibility(GONE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void loadingShow() {
        mNoNetworkLayout.setVisibility(GONE);
        mLoadingViewLayout.setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Hides the image and sets a fixed retry label. Unlike noNetworkShow, it leaves the diagnose
     * link as it was.
     */
    public void noNetworkNoStoreShow() {
        mNoNetworkLayout.setVisibility(VISIBLE);
        mNoNetImg.setVisibility(GONE);
        mNoNetLabel.setText(R.string.no_network_try_again_label);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void noNetworkShow() {
        mNoNetworkLayout.setVisibility(VISIBLE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        // The diagnose link appears only while a connection exists; offline it is hidden.
        if (NetworkUtils.isNetworkConnected()) {
            mNetDiagno.setVisibility(VISIBLE);
        } else {
            mNetDiagno.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Like noNetworkShow, but the diagnose link keeps whatever visibility it had.
     */
    public void noNetworkShowV2() {
        mNoNetworkLayout.setVisibility(VISIBLE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switches to the loading panel before calling the listener, so the listener can replace
        // it with another state right away. With no listener set, the view stays on loading.
        if (id == R.id.loading_load_refresh_2 || id == R.id.loading_load_refresh) {
            loadingShow();
            if (mOnNetWrongRefreshListener != null) {
                mOnNetWrongRefreshListener.onRefresh();
            }
        } else if (id == R.id.loading_load_error_diagnose) {
            showReportNetworkExceptionDialog();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Off by default. When on, the no-network panel is stretched to this view's measured size
        // and centered. setLayoutParams requests another layout, so the new size takes effect on
        // the following pass.
        if (mMeasure) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            FrameLayout.LayoutParams lp = (LayoutParams) mNoNetworkLayout.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                lp.gravity = Gravity.CENTER;
                mNoNetworkLayout.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void setBackgroundColor(@ColorRes int colorId) {
        mLoadingViewLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        mLoadLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier empty content, and the new view fills the empty panel.
     */
    public void setEmptyView(View view) {
        mEmptyLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyLayout.addView(view, lp);
    }

    /**
     * 设置加载文案
     */
    public void setLoadLableTv(@NonNull String loadLabel) {
        mLoadLabel.setVisibility(VISIBLE);
        mLoadLabel.setText(loadLabel);
    }

    public void setLoadingNoTransLate() {
        mLoadingViewLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mLoadLabel.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the loading panel's layout does not
     * shift.
     */
    public void setLoadingTransLate() {
        mNoNetworkLayout.setVisibility(GONE);
        mLoadingViewLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mLoadLabel.setVisibility(INVISIBLE);
    }

    /**
     * Uses the first refresh button and no image. The two setStyle overloads show opposite refresh
     * buttons.
     */
    public void setStyle(String noNetLabel) {
        mLoadRefresh.setVisibility(View.VISIBLE);
        mLoadRefresh2.setVisibility(View.GONE);
        mNoNetImg.setVisibility(View.GONE);
        mNoNetLabel.setText(noNetLabel);
    }

    public void setEmptyView(View view, ViewGroup.LayoutParams lp) {
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view, lp);
    }

    /**
     * Label text is followed by the spannable, centered, with 14 dp extra line spacing. Also hides
     * the diagnose link, though noNetworkShow shows it again when connected.
     */
    public void setStyle(int noNetImg, String noNetLabel, Spannable spannable) {
        mLoadRefresh.setVisibility(View.GONE);
        mLoadRefresh2.setVisibility(View.VISIBLE);
        mNoNetImg.setImageResource(noNetImg);
        mNoNetLabel.setText(noNetLabel);
        mNoNetLabel.append(spannable);
        mNoNetLabel.setGravity(Gravity.CENTER);
        mNoNetLabel.setLineSpacing(ScreenUtils.dpToPxTruncated(14), 1.0f);
        mNetDiagno.setVisibility(GONE);
    }

    public View getLoadingViewLayout() {
        return mLoadingViewLayout;
    }

    public View getNoNetworkLayout() {
        return mNoNetworkLayout;
    }

    public void setMeasure(boolean measure) {
        mMeasure = measure;
    }

    public interface OnNetWrongRefreshListener {
        void onRefresh();
    }

    public void setOnNetWrongRefreshListener(OnNetWrongRefreshListener listener) {
        mOnNetWrongRefreshListener = listener;
    }
}
