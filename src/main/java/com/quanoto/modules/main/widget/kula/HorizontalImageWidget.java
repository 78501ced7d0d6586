/*
 * Shows images in a GridView whose cell height follows a width-to-height ratio set by the caller.
 * The constructor reads the column count and spacing from XML and builds the grid. onMeasure
 * splits the available width among the columns and derives the cell height from the ratio. It then
 * pushes both sizes into the adapter, which uses them when it creates and loads each cell. Callers
 * set the ratio, then pass items to setData, which re-attaches the adapter so the grid rebuilds
 * its cells.
 */
package com.quanoto.modules.main.widget.kula;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.quanoto.base.ui.event.OnItemClickListener;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.main.model.kula.ImageItemModel;
import com.allania.star.main.R;

public class HorizontalImageWidget extends FrameLayout {

    private GridView mGridView;
    private HorizontalImageAdapter mAdapter;
    /**
     * Overwritten on every measure pass, so the XML values read in the constructor never reach the
     * adapter.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Ratio terms read by onMeasure; both stay zero until setImageWidthHeightProportion runs.
     */
    private int mImageWidthProportion;
    private int mImageHeightProportion;
    /**
     * Used as both the horizontal and the vertical grid gap at construction, and in the width
     * split in onMeasure.
     */
    private int mHorizontalSpace;
    /**
     * Divisor in onMeasure, so it must stay at least one.
     */
    private int mNumColumns;

    public HorizontalImageWidget(Context context) {
        this(context, null);
    }

    public HorizontalImageWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalImageWidget, defStyleAttr, 0);
        mImageWidth = typedArray.getInt(R.styleable.HorizontalImageWidget_imageWidth2, 1);
        mImageHeight = typedArray.getInt(R.styleable.HorizontalImageWidget_imageHeight2, 1);
        mNumColumns = typedArray.getInt(R.styleable.HorizontalImageWidget_numColumns2, 1);
        mHorizontalSpace = typedArray.getDimensionPixelSize(R.styleable.HorizontalImageWidget_imageSpace2, 0);
        typedArray.recycle();
        removeAllViews();
        mAdapter = new HorizontalImageAdapter(context);
        mGridView = new GridView(context);
        mGridView.setNumColumns(mNumColumns);
        mGridView.setVerticalSpacing(mHorizontalSpace);
        mGridView.setHorizontalSpacing(mHorizontalSpace);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mGridView, params);

    }

    /**
     * Updates only the horizontal gap; the vertical gap keeps the constructor's value, and the new
     * value feeds the next width split.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        if (mGridView != null) {
            mHorizontalSpace = horizontalSpace;
            mGridView.setHorizontalSpacing(horizontalSpace);
        }
    }

    /**
     * Must be set before the next measure pass, which computes cell height as the height term
     * divided by the width term, times the cell width.
     */
    public void setImageWidthHeightProportion(@SuppressWarnings("SameParameterValue") int imageWidthProportion, @SuppressWarnings("SameParameterValue") int imageHeightProportion) {
        mImageWidthProportion = imageWidthProportion;
        mImageHeightProportion = imageHeightProportion;
    }

    /**
     * Keeps the field in step with the grid so onMeasure divides the width by the same count the
     * grid lays out.
     */
    @SuppressWarnings("unused")
    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
        mGridView.setNumColumns(numColumns);

    }

    /**
     * Re-setting the adapter makes the grid drop and rebuild its cells; the varargs array is
     * stored by reference.
     */
    public void setData(ImageItemModel... images) {
        mAdapter.images = images;
        mGridView.setAdapter(mAdapter);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mAdapter.mItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width from the parent, the screen width is used and the spec is
        // rewritten as EXACTLY.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                widthSize = ScreenUtils.getScreenWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                break;
        }
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        // Example: 1080 px wide, no padding, 3 columns and a 10 px gap give (1080 - 20) / 3 = 353
        // px per cell, with the remainder dropped by integer division.
        mImageWidth = (widthSize - paddingLeft - paddingRight - (mNumColumns - 1) * mHorizontalSpace) / mNumColumns;
        // With terms 2 and 1 and a 353 px cell, 1 / 2 * 353 = 176.5, stored as 176; a zero width
        // term makes the float division give NaN or infinity instead of a height.
        mImageHeight = (int) ((float) mImageHeightProportion / mImageWidthProportion * mImageWidth);
        // Refreshed each pass, but only cells created afterwards pick these sizes up.
        mAdapter.mImageWidth = mImageWidth;
        mAdapter.mImageHeight = mImageHeight;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Reserves the height of a single image row plus vertical padding, whatever the item
        // count.
        int heightSize = paddingTop + mImageHeight + paddingBottom;
        // Keeps the parent's height mode but replaces its size with the computed row height.
        int measuredHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - paddingLeft - paddingRight, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mImageHeight, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(widthMeasureSpec, measuredHeightSpec);

    }

    /**
     * Creates one QuanotoImageView per cell, sized from the widget's last measure pass.
     */
    static final class HorizontalImageAdapter extends BaseAdapter {

        private Context mContext;
        ImageItemModel[] images;
        /**
         * Set by the widget's onMeasure; zero before the first measure pass.
         */
        int mImageWidth;
        int mImageHeight;
        OnItemClickListener mItemClickListener;

        HorizontalImageAdapter(Context context) {
            mContext = context;
            images = null;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.length;
        }

        @Override
        public Object getItem(int position) {
            // A null array or a position at or past the end gives null, which getView treats as
            // nothing to load.
            if (images == null || position >= images.length) {
                return null;
            }
            return images[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Layout params are set only for new views, so a recycled view keeps the size it was
            // created with.
            if (convertView == null) {
                convertView = new QuanotoImageView(mContext);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageHeight));
            }
            QuanotoImageView imageView = (QuanotoImageView) convertView;
            // A fresh listener is attached on every bind so a recycled view reports its current
            // position.
            imageView.setOnClickListener(new ImageClickListener(this, imageView, position));
            ImageItemModel model = (ImageItemModel) getItem(position);
            if (model != null) {
                // The image is requested at the cell size from the last measure pass.
                ImageLoader.load(new ImageLoadRequest(imageView, model.getImageUrl()), mImageWidth, mImageHeight);
            }
            return convertView;
        }

    }

}
