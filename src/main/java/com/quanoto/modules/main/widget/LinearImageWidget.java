/*
 * Shows a list of images, given either as image models or as URL strings, in a GridView that fills
 * this frame. Each cell is sized so that the columns and the spacing fill the measured width,
 * while a width-to-height ratio is kept. init reads the column count, spacing and ratio from XML
 * attributes, then wires up the grid, its single ImageAdapter and a forwarder for item clicks.
 * onMeasure derives the cell size and pushes it into the adapter, which getView uses for new cells
 * and for image-load requests. setData and setUrlList switch the adapter between its two source
 * modes and set it on the grid again, so the cells are rebuilt.
 */
package com.quanoto.modules.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.ui.image.IQuanotoImage;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class LinearImageWidget extends FrameLayout {
    /**
     * Receives the tapped cell view and its adapter position, forwarded from the grid's item
     * clicks.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    /**
     * Serves cells from whichever source mArgumentType selects, ignoring the other list; an
     * unknown type yields zero items.
     */
    public static class ImageAdapter extends BaseAdapter {

        private static final int ARGUMENT_TYPE_IMAGE_LIST = 1;
        private static final int ARGUMENT_TYPE_URL_LIST = 2;

        /**
         * Selects whether mImageList or mUrlList supplies the count, items and cells; it is set
         * before the adapter is bound to the grid again.
         */
        public int mArgumentType = ARGUMENT_TYPE_IMAGE_LIST;
        public Context mContext;
        /**
         * Cell size in pixels, written by the widget's onMeasure; used for newly inflated cells
         * and for every load request.
         */
        public int mImageWidth;
        public int mImageHeight;
        public List<? extends IQuanotoImage> mImageList;
        public List<String> mUrlList;

        /**
         * Applied to every cell on each getView call, whether the cell is recycled or new.
         */
        public boolean mClickable;

        public ImageAdapter(Context context, List<? extends IQuanotoImage> imageList) {
            mContext = context;
            mImageList = imageList;
        }

        @Override
        public int getCount() {
            // A null list in the active mode counts as empty instead of failing.
            if (ARGUMENT_TYPE_IMAGE_LIST == mArgumentType) {
                return mImageList != null ? mImageList.size() : 0;
            }
            if (ARGUMENT_TYPE_URL_LIST == mArgumentType) {
                return mUrlList != null ? mUrlList.size() : 0;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (ARGUMENT_TYPE_IMAGE_LIST == mArgumentType) {
                return mImageList != null ? mImageList.get(position) : null;
            }
            if (ARGUMENT_TYPE_URL_LIST == mArgumentType) {
                return mUrlList != null ? mUrlList.get(position) : null;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            QuanotoImageView quanotoImageView;
            if (convertView == null) {
                // The layout's root must be a QuanotoImageView, as recycled views are cast the same
                // way.
                quanotoImageView = (QuanotoImageView) LayoutInflater.from(mContext).inflate(R.layout.fc, parent, false);
                // Layout params are set only on inflation, so recycled cells keep the size they
                // were created with even if mImageWidth or mImageHeight later change.
                quanotoImageView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageHeight));
                rootView = quanotoImageView;
            } else {
                rootView = convertView;
                quanotoImageView = (QuanotoImageView) rootView;
            }

            quanotoImageView.setClickable(mClickable);

            String url = null;
            if (ARGUMENT_TYPE_IMAGE_LIST == mArgumentType) {
                // A null entry leaves url null, and a load is still started with it.
                IQuanotoImage quanotoImage = mImageList.get(position);
                if (quanotoImage != null) {
                    url = quanotoImage.getQuanotoImageUrl();
                }
            } else if (ARGUMENT_TYPE_URL_LIST == mArgumentType) {
                url = mUrlList.get(position);
            }

            // A new load is started on every call, including for recycled cells, so the loader
            // always receives the url for the current position.
            ImageLoaderBuilder builder = new ImageLoaderBuilder();
            builder.setWidthHeightByPx(mImageWidth, mImageHeight);
            builder.mQuanotoImageView = quanotoImageView;
            builder.mImgUrl = url;

            ImageLoaderManager.startLoad(builder);

            return rootView;
        }
    }

    public GridView mGridView;
    public ImageAdapter mAdapter;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Indexes 2 and 0 supply the ratio terms and index 3 the column count, each defaulting to
        // 1; index 1 is the spacing in pixels, defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, com.quanoto.R.styleable.LinearImageWidget, defStyle, 0);
        mImageWidth = a.getInt(2, 1);
        mImageHeight = a.getInt(0, 1);
        mNumColumns = a.getInt(3, 1);
        mHorizontalSpace = a.getDimensionPixelSize(1, 0);
        // The TypedArray must be recycled once reading is done; every value has already been
        // copied into a field.
        a.recycle();

        removeAllViews();
        mAdapter = new ImageAdapter(context, null);
        mGridView = new GridView(context);
        mGridView.setNumColumns(mNumColumns);
        // The same spacing value is used between rows and between columns.
        mGridView.setVerticalSpacing(mHorizontalSpace);
        mGridView.setHorizontalSpacing(mHorizontalSpace);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mGridView, params);

        mGridView.setAdapter(mAdapter);
        // Taps are forwarded only while a listener is set; otherwise they are dropped.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mImageClickListener != null) {
                    mImageClickListener.onImageClick(view, i);
                }
            }
        });
    }

    public LinearImageWidget(Context context) {
        this(context, null);
    }

    public LinearImageWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearImageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public int mNumColumns;
    public int mHorizontalSpace;
    public int mImageWidth;
    public int mImageHeight;

    /**
     * Requires mGridView, which init creates; the cell width is recalculated from the new count on
     * the next measure.
     */
    public void setNumColumns(int number) {
        mNumColumns = number;
        mGridView.setNumColumns(mNumColumns);
    }

    public void setVerticalSpace(int space) {
        if (mGridView != null) {
            mGridView.setVerticalSpacing(space);
            mGridView.setHorizontalSpacing(space);
            mHorizontalSpace = space;
        }
    }

    /**
     * Only the ratio of these values matters, because onMeasure overwrites both with the computed
     * cell size; for example, 4 and 3 give cells three quarters as tall as they are wide.
     */
    public void setWidthHeight(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public boolean mClickable;

    /**
     * Sets the flag on the adapter, so it reaches a cell only when getView next runs for it.
     */
    public void setQuanotoClickable(boolean clickable) {
        mGridView.setClickable(clickable);
        mAdapter.mClickable = clickable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width the widget takes the full screen width, so the column math below
        // always works from a concrete width.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            width = AppHelper.getScreenWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingHorizontal = paddingLeft + paddingRight;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingVertical = paddingTop + paddingBottom;

        int contentWidth = width - paddingHorizontal;
        // Example: width 1080, no padding, 3 columns and spacing 10 give (1080 - 2*10) / 3 = 353
        // with integer division; with a 4:3 ratio the height is (int)(353 * 0.75) = 264.
        int imageWidth = (contentWidth - (mNumColumns - 1) * mHorizontalSpace) / mNumColumns;
        int imageHeight = (int) (imageWidth * ((float) mImageHeight / (float) mImageWidth));

        // Storing the computed size keeps the ratio for later passes, since the next measure
        // divides these new values.
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mAdapter.mImageWidth = imageWidth;
        mAdapter.mImageHeight = imageHeight;

        // The height spec covers a single row of cells plus the vertical padding, and reuses the
        // parent's height mode.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(imageHeight + paddingVertical, MeasureSpec.getMode(heightMeasureSpec));
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int childMeasureHeightSpec = MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.AT_MOST);

        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            child.measure(childWidthMeasureSpec, childMeasureHeightSpec);
        }

        setMeasuredDimension(widthMeasureSpec, childHeightMeasureSpec);
    }

    public void setData(List<? extends IQuanotoImage> imageList) {
        // Rebinding is skipped only when every item equals the current one
        boolean needUpdate = true;
        // The comparison runs only when there is a previous list and the sizes match; otherwise
        // the grid is always rebound.
        if (!UrlUtils.isEmpty(mCurrentImagesList) && imageList != null && mCurrentImagesList.size() == imageList.size()) {
            ArrayList<? extends IQuanotoImage> clone = new ArrayList<>(imageList);
            for (int i = 0; i < mCurrentImagesList.size(); i++) {
                // A null previous item, or any mismatch under equalModel, stops the scan and
                // leaves needUpdate true.
                if (mCurrentImagesList.get(i) == null || !mCurrentImagesList.get(i).equalModel(clone.get(i))) {
                    break;
                }
                if (i == mCurrentImagesList.size() - 1) {
                    needUpdate = false;
                }
            }
            // The adapter then holds the copy, so later changes to the caller's list do not reach
            // it.
            imageList = clone;
        }

        if (needUpdate) {
            mAdapter.mArgumentType = ImageAdapter.ARGUMENT_TYPE_IMAGE_LIST;
            mAdapter.mImageList = imageList;
            // Setting the adapter again makes the grid rebuild every cell from the new list.
            mGridView.setAdapter(mAdapter);
        }
        // The comparison list is emptied after every call, whether or not the grid was rebound.
        mCurrentImagesList.clear();
    }

    /**
     * Always passes a two-item list, so the grid shows two cells; a null argument becomes a null
     * entry, which loads with a null url.
     */
    public void setData(IQuanotoImage carrotAd, IQuanotoImage koffiAd) {
        List<IQuanotoImage> list = new ArrayList<>();
        list.add(carrotAd);
        list.add(koffiAd);
        setData(list);
    }

    /**
     * Switches to URL mode and always rebinds, without comparing against the previous list.
     */
    public void setUrlList(List<String> urlList) {
        mAdapter.mArgumentType = ImageAdapter.ARGUMENT_TYPE_URL_LIST;
        mAdapter.mUrlList = urlList;
        mGridView.setAdapter(mAdapter);
    }

    public OnImageClickListener mImageClickListener;

    public void setImageClickListener(OnImageClickListener listener) {
        mImageClickListener = listener;
    }

    /**
     * Previous images that setData compares the incoming list against.
     */
    public List<IQuanotoImage> mCurrentImagesList = new ArrayList<>();
}
