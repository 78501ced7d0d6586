/*
 * Draws the page dots with the current one widened, and lets one chosen slot show a text label
 * instead of a dot. The label comes from setText and its slot from the four-argument setViewPager;
 * both must be set before setIndicatorNum runs. setIndicatorNum builds a dot and a label for each
 * slot and keeps one of them. setCurrentItem then recolours the label and resizes the dots as
 * pages change.
 */
package com.quanoto.base.ui.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;

import app.util.ScreenUtils;
import app.util.StringUtils;

import app.util2.CommonUtils;

import support.Helpers;

/**
 * 特别版本页面指示器.用点来指示页码数
 */

public class TextPageIndicator extends QuanotoPageIndicator {
    /**
     * The parent's constant is private, so this class keeps its own copy with the same value.
     */
    private static final int DEFAULT_ORIENTATION = 1;
    /**
     * Index of the child that holds the label; -1 means every slot is a dot.
     */
    private int              mTextPosition       = -1;
    private String           mText;

    /**
     * Private, so it hides the parent's version; each dot here starts dpToPxTruncated(5) square.
     */
    private ImageView buildIndicator() {
        ImageView imagePoint = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPxTruncated(5), ScreenUtils.dpToPxTruncated(5));
        imagePoint.setLayoutParams(layoutParams);
        return imagePoint;
    }

    /**
     * An invalid mText leaves the label empty, which later makes setIndicatorNum put a dot in its
     * slot.
     */
    private TextView buildTextIndicator() {
        TextView textIndicator = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textIndicator.setLayoutParams(layoutParams);
        if (StringUtils.isValid(mText)) {
            textIndicator.setText(mText);
            textIndicator.setTextSize(10);
        }
        return textIndicator;
    }

    /**
     * Also reached from the super constructor, so the three-argument constructor runs it twice,
     * and each run recycles its own TypedArray. Unlike the parent's version, it keeps existing
     * children and sets a transparent background.
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        int indicatorSpace = this.getResources().getDimensionPixelSize(R.dimen.title_image_padding_bottom);
        styledAttributes = context.obtainStyledAttributes(attrs, Helpers.PageIndicatorParamsStyleable, defStyle, 0);
        mSelected = styledAttributes.getResourceId(2, R.drawable.rectangle_indicator_selected);
        mUnselected = styledAttributes.getResourceId(3, R.drawable.rectangle_indicator_unselected);
        mIndicatorSpace = styledAttributes.getDimensionPixelSize(0, indicatorSpace);
        orientation = styledAttributes.getInt(1, DEFAULT_ORIENTATION);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        styledAttributes.recycle();
    }

    public TextPageIndicator(Context context) {
        super(context);
    }

    public TextPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * mTextPosition is set first because the base setViewPager calls setIndicatorNum, which reads
     * it.
     */
    public void setViewPager(ViewPager view, int initialPosition, int childCount, int textPosition) {
        mTextPosition = textPosition;
        setViewPager(view, initialPosition, childCount);
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public void setCurrentItem(int position) {
        int count = this.getChildCount();
        // The child at mTextPosition is a TextView only if mText was valid when setIndicatorNum
        // ran.
        if (mTextPosition != -1 && this.getChildAt(mTextPosition) instanceof TextView) {
            TextView view = (TextView) this.getChildAt(mTextPosition);
            // The current label gets text_color_gray_2; any other label gets light_gray only when
            // CommonUtils.isNotEmpty accepts the view.
            if (position == mTextPosition) {
                view.setTextColor(getResources().getColor(R.color.text_color_gray_2));
            } else if (CommonUtils.isNotEmpty(view)) {
                view.setTextColor(getResources().getColor(R.color.light_gray));
            }
        }
        // Index mTextPosition is skipped whatever view sits there. With four slots, the label at 0
        // and position 2, child 2 becomes mSelected at width dpToPxTruncated(18), and children 1
        // and 3 become mUnselected at 5.
        for (int i = 0; i < count; i++) {
            if (i != mTextPosition) {
                ImageView v = (ImageView) this.getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
                if (i == position) {
                    v.setImageResource(mSelected);
                    layoutParams.width = ScreenUtils.dpToPxTruncated(18);
                } else {
                    v.setImageResource(mUnselected);
                    layoutParams.width = ScreenUtils.dpToPxTruncated(5);
                }
                v.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Builds a dot and a label for every slot and adds only one of them, so the other of each pair
     * is discarded.
     */
    @Override
    public void setIndicatorNum(int cnt, int current) {
        if (cnt < 0) {
            throw new IllegalArgumentException("indicator number must >= 0");
        }

        this.removeAllViews();
        for (int i = 0; i < cnt; i++) {
            ImageView imageView = buildIndicator();
            TextView textIndicator = buildTextIndicator();
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            LayoutParams params2 = (LayoutParams) textIndicator.getLayoutParams();
            // Every slot gets mIndicatorSpace before it, and the last slot also gets it after. The
            // gap is on the left and right when orientation differs from DEFAULT_ORIENTATION,
            // otherwise on the top and bottom, and the sideways label also gets a 1-pixel bottom
            // margin.
            if (i != cnt - 1) {
                if (orientation != DEFAULT_ORIENTATION) {
                    params.setMargins(mIndicatorSpace, 0, 0, 0);
                    params2.setMargins(mIndicatorSpace, 0, 0, 1);
                } else {
                    params.setMargins(0, mIndicatorSpace, 0, 0);
                    params2.setMargins(0, mIndicatorSpace, 0, 0);
                }
            } else {
                if (orientation != DEFAULT_ORIENTATION) {
                    params.setMargins(mIndicatorSpace, 0, mIndicatorSpace, 0);
                    params2.setMargins(mIndicatorSpace, 0, mIndicatorSpace, 1);
                } else {
                    params.setMargins(0, mIndicatorSpace, 0, mIndicatorSpace);
                    params2.setMargins(0, mIndicatorSpace, 0, mIndicatorSpace);
                }
            }

            // Only dot slots get a drawable and a width; in the label slot only the label's colour
            // is set.
            if (i != mTextPosition) {
                if (i == current) {
                    imageView.setImageResource(mSelected);
                    params.width = ScreenUtils.dpToPxTruncated(18);
                } else {
                    imageView.setImageResource(mUnselected);
                    params.width = ScreenUtils.dpToPxTruncated(5);
                }
                imageView.setLayoutParams(params);
            } else {
                if (i == current) {
                    textIndicator.setTextColor(getResources().getColor(R.color.text_color_white));
                } else {
                    textIndicator.setTextColor(getResources().getColor(R.color.goodsdetail_video_text_unselect));
                }
            }
            // Example: cnt 3, mTextPosition 1 and valid text give the children dot, label, dot;
            // with empty text the middle slot gets the dot built in this pass.
            if (mTextPosition == -1) {
                this.addView(imageView);
            } else {
                if (i == mTextPosition) {
                    if (StringUtils.isValid(textIndicator.getText().toString())) {
                        this.addView(textIndicator);
                    } else {
                        this.addView(imageView);
                    }
                } else {
                    this.addView(imageView);
                }
            }

        }
    }
}
