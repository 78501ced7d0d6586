/*
 * A row of five tappable star images. Each star's view id is its index from 0 to 4, so onClick
 * passes that id to setSelectedIcon. setSelectedIcon resets every star to the unselected drawable,
 * paints stars 0 through the index with that index's selected drawable, sets widths, and onClick
 * then notifies the listener. The selected index is the only state; it is 0 before any selection,
 * and the stars have no image until a selection is made.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;

import app.util.ScreenUtils;

/**
 * 商品的自定义五星评论表情容器，其中用两个数组保存了unselect和selected状态下的五颗星
 */
public class RatingEmojiView extends LinearLayout implements View.OnClickListener {
    public static final int TOTAL_STAR = 5;

    /**
     * One entry per star position, read by getUnselectIcon(position).
     */
    private static final int[] UNSELECT_ICONS = new int[]{
            R.drawable.comment_ic_rating_star_unselected,
            R.drawable.comment_ic_rating_star_unselected,
            R.drawable.comment_ic_rating_star_unselected,
            R.drawable.comment_ic_rating_star_unselected,
            R.drawable.comment_ic_rating_star_unselected
    };

    /**
     * Indexed by the selected rating, not the star position: selecting index 2 paints stars 0, 1
     * and 2 all with SELECTED_ICONS[2].
     */
    private static final int[] SELECTED_ICONS = new int[]{
            R.drawable.comment_ic_rating_star_selected_1,
            R.drawable.comment_ic_rating_star_selected_2,
            R.drawable.comment_ic_rating_star_selected_3,
            R.drawable.comment_ic_rating_star_selected_4,
            R.drawable.comment_ic_rating_star_selected_5
    };

    private int mCurrentSelectedIndex;
    private EmojiClickListener mOnEmojiClickListener;

    public RatingEmojiView(Context context) {
        super(context);
        initView();
    }

    public RatingEmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RatingEmojiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RatingEmojiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);
        addEmojiViews();
    }

    private void addEmojiViews() {
        for (int i = 0; i < TOTAL_STAR; ++i) {
            ImageView emojiView = generateStar();
            // The id doubles as the star's index; onClick passes it straight to setSelectedIcon.
            emojiView.setId(i);
            emojiView.setOnClickListener(this);
            addView(emojiView);
        }
    }

    public ImageView generateStar() {
        ImageView starView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = getRightMargin();
        starView.setLayoutParams(layoutParams);
        return starView;
    }

    public int getRightMargin() {
        // 10 dp converted to whole pixels by truncation.
        return ScreenUtils.dpToPxTruncated(10);
    }

    public void setOnEmojiClickListener(EmojiClickListener onEmojiClickListener) {
        this.mOnEmojiClickListener = onEmojiClickListener;
    }

    public int getUnselectIcon(int position) {
        return UNSELECT_ICONS[position];
    }

    /**
     * 将所有的五星换回初始状态
     */
    public void rebuildAllEmojis() {
        for (int i = 0; i < TOTAL_STAR; ++i) {
            // Relies on the children being exactly the five stars in index order, as added by
            // addEmojiViews.
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(getUnselectIcon(i));
        }
    }

    public boolean isFiveStar() {
        // Index 4 is the fifth star; because the index starts at 0, this is false before any
        // selection.
        return mCurrentSelectedIndex == 4;
    }

    @Override
    public void onClick(View v) {
        // The listener gets no argument and reads the new rating through
        // getCurrentSelectEmojiIndex.
        setSelectedIcon(v.getId());
        if (mOnEmojiClickListener != null) {
            mOnEmojiClickListener.onEmojiClick();
        }
    }

    public int getCurrentSelectEmojiIndex() {
        return mCurrentSelectedIndex;
    }

    /**
     * 将相应点击之前的星换成selected状态之下的星
     */
    public void setSelectedIcon(int range) {
        // Out-of-range values are ignored, leaving the images and the index unchanged.
        if (range >= 0 && range < TOTAL_STAR) {
            rebuildAllEmojis();
            mCurrentSelectedIndex = range;

            // Inclusive bound: range 0 paints only the first star, and range 4 paints all five.
            for (int i = 0; i <= range; i++) {
                ((ImageView) getChildAt(i)).setImageResource(SELECTED_ICONS[range]);
            }

            modifyLayoutParams(range);
        }
    }

    /**
     * 最后一颗星星的和前面的间距如果靠进间距，切图进行相应的调整
     */
    public void modifyLayoutParams(int range) {
        for (int i = 0; i < getChildCount(); ++i) {
            ImageView lastImageView = (ImageView) getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) lastImageView.getLayoutParams();

            // Applied to every star: selecting the fifth gives each a fixed 29 dp width, any other
            // selection gives them wrap-content width, and the margin is 10 dp either way.
            if (range == TOTAL_STAR - 1) {
                layoutParams.rightMargin = ScreenUtils.dpToPxTruncated(10);
                layoutParams.width = ScreenUtils.dpToPxTruncated(29);
            } else {
                layoutParams.rightMargin = ScreenUtils.dpToPxTruncated(10);
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public interface EmojiClickListener {
        void onEmojiClick();
    }

    /**
     * Removes only the click listeners; setSelectedIcon and resetDefaultIcon still work when
     * called directly.
     */
    public void disableOnClickListener() {
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            view.setOnClickListener(null);
        }
    }

    public void resetDefaultIcon() {
        // Selects the fifth star through a programmatic click, so the listener fires just as for a
        // tap; after disableOnClickListener, the star has no click listener and nothing changes.
        getChildAt(4).performClick();
    }
}
