/*
 * Draws one bottom-navigation tab with an icon, a title, a background, and two badges: an image
 * dot and a text badge. setData only stores the model, and nothing is drawn until setSelected runs
 * updateView for the selected or unselected state. The icon is loaded from a local file path built
 * from the model's activeImg or inactiveImg. When no path is available, the tab hides its icon and
 * text and uses the w7 background.
 */
package com.quanoto.modules.main.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.b.b;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.y;
import com.quanoto.modules.main.model.tab.HomeBottomTabModel;

import java.io.File;

/**
 * 首页底部菜单项
 */
public class MainCustomImageView extends FrameLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private View mTabBackground;
    private ImageView mImageIndicator;
    private TextView mTextIndicator;
    private HomeBottomTabModel.IconModel mTabModel;

    public MainCustomImageView(Context context) {
        this(context, null);
    }

    public MainCustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        removeAllViews();
        setBackgroundResource(android.R.color.transparent);
        // Full width and 60dp high. MainImageTabLayout.buildTabView later replaces these params
        // with weighted ones.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(60)));
        LayoutInflater.from(context).inflate(R.layout.ga, this, true);

        mImageView = findViewById(R.id.a8z);
        mTextView = findViewById(R.id.a91);
        mTabBackground = findViewById(R.id.a8x);
        mImageIndicator = findViewById(R.id.pt);
        mTextIndicator = findViewById(R.id.a_r);
    }

    private void updateView(boolean isSelected) {
        if (mTabModel == null) {
            // 没有tab数据时隐藏图片和文字
            displayView(View.GONE);
        } else {
            String title = mTabModel.title;
            if (TextUtils.isEmpty(title)) {
                // An empty title falls back to a default chosen by the model's tabType.
                title = HomeBottomTabModel.getTabDefaultTitle(mTabModel.tabType);
            }

            mTextView.setText(title);
            // The selected state picks activeImg, otherwise inactiveImg. The returned string is
            // then used as a file path.
            String imagePath = y.av("tab",
                    b.eF(isSelected ? mTabModel.activeImg : mTabModel.inactiveImg));
            // With no path, the title is hidden along with the icon, even though its text was just
            // set.
            if (TextUtils.isEmpty(imagePath)) {
                mImageView.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                mTabBackground.setBackgroundResource(R.drawable.w7);
            } else {
                try {
                    mImageView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.VISIBLE);
                    mImageView.setImageURI(Uri.fromFile(new File(imagePath)));
                    mTabBackground.setBackgroundResource(R.drawable.w6);
                } catch (Exception e) {
                    e.printStackTrace();
                    mImageView.setVisibility(View.GONE);
                    mTabBackground.setBackgroundResource(R.drawable.w7);
                }
            }
        }
        // Runs in every branch, including a null model, so the title's selected state always
        // follows the tab.
        mTextView.setSelected(isSelected);
    }

    private void displayView(int visible) {
        mImageView.setVisibility(visible);
        mTextView.setVisibility(visible);
        mTabBackground.setBackgroundResource(R.drawable.w7);
    }

    public void setData(HomeBottomTabModel.IconModel tabModel) {
        this.mTabModel = tabModel;
    }

    public void showImageIndicator(boolean show) {
        if (mTabModel == null) {
            mImageIndicator.setVisibility(View.GONE);
        } else {
            // The dot shows only when the caller asks for it and the model does not set
            // hideRedPoint.
            mImageIndicator.setVisibility(show && !mTabModel.hideRedPoint ? View.VISIBLE : View.GONE);
        }
    }

    public void showTextIndicator(String text, boolean show) {
        // An empty text always hides the badge. hideRedPoint also hides it, but unlike the image
        // dot, a null model does not.
        if (TextUtils.isEmpty(text) || (mTabModel != null && mTabModel.hideRedPoint)) {
            mTextIndicator.setVisibility(View.GONE);
        } else {
            mTextIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
            mTextIndicator.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        updateView(selected);
    }
}
