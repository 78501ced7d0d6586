/*
 * Shows a grid of square image cells, each bound to an ImageProgressWidget that is given the item
 * and an upload URL, followed by an add cell while the image count is below the maximum. Layout
 * attributes set spacing, column count, maximum count and which upload URL the cells use. The
 * adapter is built in the constructor and shares mImageList by reference. Taps on an image go to
 * startImagePreviewActivity and taps on the add cell go to startImagePickerActivity. The host
 * passes results to imagePreviewFinished or imagePickerFinished, which edit the list through
 * addImage and deleteImage and then call updateImageList to recompute the add cell and redraw.
 * Upload failures arrive through the LoadListener callbacks, and the list, counts and failure
 * tally are kept across recreation through SavedState.
 */
package com.quanoto.modules.brick.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.bradelor.scroll.ShowContentGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import shared.app.Styleable;
import shared.app.base.config.AppConfig;
import shared.app.base.util.AppUtils;
import shared.app.base.util.PriceFormatter;
import shared.app.base.util.ToastUtil;
import shared.app.log.report.ExceptionReporter;
import shared.app.modules.image.upload.ImageFileInterceptor;
import shared.app.modules.image.upload.UploadConfig;
import shared.app.modules.widget.listener.ImageDeleteClickListener;
import shared.ui.common.dialog.DialogUtils;

public class ImageUploadWidget extends FrameLayout implements ImageProgressWidget.LoadListener {
    /**
     * Default column count; the constructor also uses it as the default maximum image count when
     * the layout gives none.
     */
    public static final int DEFAULT_NUM_COLUMNS = 5;
    public static final int DEFAULT_VERTICAL_SPACE = DialogUtils.dpToPx(10);
    public static final int DEFAULT_HORIZONTAL_SPACE = DialogUtils.dpToPx(10);
    /**
     * Limit on failure toasts from onLoadFail. With 1, only the first failure shows a toast, and
     * the tally is carried across save and restore.
     */
    public static final int FAIL_TOAST_MAX_COUNT = 1;
    public ShowContentGridView mGridView;
    public ImageAdapter mAdapter;
    /**
     * The same list object the adapter reads, so edits here appear in the grid after
     * notifyDataSetChanged. Restore replaces it and points mAdapter.imageList at the new list.
     */
    public List<ImageGallery.ImageItem> mImageList;
    public int mMaxCount;
    public int mVerticalSpace;
    public int mNumColumns;
    public ImageCountChangeListener mCountChangeListener;
    public ImageStartListener mStartListener;
    public int mFailToastCount;
    public boolean mShowProgress;

    public ImageUploadWidget(@NonNull Context context) {
        this(context, null);
    }

    public ImageUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 动态创建ShowContentGridView
        mGridView = new ShowContentGridView(context);
        // A transparent selector hides the grid's default pressed and selected highlight behind
        // the cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Attributes are read by position in Styleable.ImageUploadWidget: 5 vertical spacing, 0
        // horizontal spacing, 3 columns, 4 progress, 1 maximum count, 2 login requirement.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.ImageUploadWidget, defStyleAttr, 0);
        int verticalSpace = typedArray.getDimensionPixelSize(5, DEFAULT_VERTICAL_SPACE);
        int horizontalSpace = typedArray.getDimensionPixelSize(0, DEFAULT_HORIZONTAL_SPACE);
        setVerticalSpace(verticalSpace);
        setHorizontalSpace(horizontalSpace);
        setNumColumns(typedArray.getInteger(3, DEFAULT_NUM_COLUMNS));
        setShowProgress(typedArray.getBoolean(4, true));
        // The maximum count and login flag are held in locals and applied only after the adapter
        // exists, because their setters write into mAdapter.
        int maxCount = typedArray.getInteger(1, DEFAULT_NUM_COLUMNS);
        boolean uploadNeedLogin = typedArray.getBoolean(2, true);
        // The TypedArray is recycled once every value has been read and is not touched afterwards.
        typedArray.recycle();
        // With 3 images and the add cell shown, positions 0 to 2 open the preview and position 3
        // opens the picker. With an empty list, position 0 is the add cell.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // 有图片且点击的位置在图片范围内时处理该图片，否则进入图片选择器
            int size = AppUtils.isEmpty(mImageList) ? 0 : mImageList.size();
            if (size == 0 || position >= size) {
                startImagePickerActivity();
            } else {
                startImagePreviewActivity(position);
            }
        });
        // Makes the grid the only child of this layout.
        removeAllViews();
        // 加入父布局
        FrameLayout.LayoutParams gridViewParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mGridView, gridViewParam);
        mImageList = new ArrayList<>();
        mAdapter = new ImageAdapter(context, mImageList);
        // The list starts empty, so the add cell starts visible.
        mAdapter.showAddButton = true;
        mAdapter.loadListener = this;
        // Out-of-range positions are ignored. Removal goes by local path, so deleteImage drops
        // every entry with that path, and updateImageList then recomputes the add cell and
        // redraws.
        mAdapter.deleteListener = position -> {
            int size = AppUtils.isEmpty(mImageList) ? 0 : mImageList.size();
            if ((position < 0) || (position >= size)) {
                return;
            }
            ImageGallery.ImageItem item = mImageList.get(position);
            String url = item.getLocalPath();
            deleteImage(url);
            updateImageList();
        };
        mGridView.setAdapter(mAdapter);
        // Applied here rather than with the other attributes because setMaxCount forwards to
        // mAdapter.
        setMaxCount(maxCount);
        setUploadNeedLogin(uploadNeedLogin);
    }

    public void setStartListener(ImageStartListener startListener) {
    }

    public void setImageCountChangeListener(ImageCountChangeListener countChangeListener) {
    }

    /**
     * 设置将列与列之间的竖直间距
     */
    public void setVerticalSpace(int verticalSpace) {
        // Negative spacing is clamped to 0 before it reaches the grid.
        if (verticalSpace < 0) {
            verticalSpace = 0;
        }
        // Stored in a field; onMeasure reads the horizontal spacing back from the grid instead.
        mVerticalSpace = verticalSpace;
        mGridView.setVerticalSpacing(verticalSpace);
    }

    /**
     * 设置每一列的水平间距
     */
    public void setHorizontalSpace(int horizontalSpace) {
        if (horizontalSpace < 0) {
            horizontalSpace = 0;
        }
        mGridView.setHorizontalSpacing(horizontalSpace);
    }

    /**
     * 设置列数
     */
    public void setNumColumns(int numColumns) {
        // Only debug builds reject values of 0 or less; other builds store them unchanged.
        if (numColumns <= 0 && AppConfig.instance.debug) {
            throw new IllegalArgumentException("numColumns must > 0!!!");
        }
        this.mNumColumns = numColumns;
        mGridView.setNumColumns(numColumns);
    }

    public void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
    }

    /**
     * 设置图片的最大数量
     */
    public void setMaxCount(int count) {
        // Only debug builds throw for counts of 0 or less; otherwise the value is stored and
        // passed to the adapter.
        if (count <= 0 && AppConfig.instance.debug) {
            throw new IllegalArgumentException("maxCount must > 0 !!!");
        } else {
            this.mMaxCount = count;
            mAdapter.setMaxCount2(mMaxCount);
        }
    }

    /**
     * 是否登录才能上传图片
     */
    public void setUploadNeedLogin(boolean isLogin) {
        // getView picks UploadConfig.needLoginUploadUrl or UploadConfig.uploadUrl for every image
        // cell from this flag.
        mAdapter.uploadNeedLogin = isLogin;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * 插入一张新的图片
     *
     * @param paths 图片地址
     */
    public void addImage(String... paths) {
        if (paths == null || paths.length <= 0) {
            return;
        }
        // 去重时会删除列表元素，需要可修改的列表
        addImage(new ArrayList<>(Arrays.asList(paths)));
    }

    /**
     * 插入多张新的图片
     *
     * @param pathList 图片地址合集
     */
    public void addImage(List<String> pathList) {
        // Edits the caller's list in place: entries already in the grid and empty entries are
        // removed from pathList before the rest are appended.
        if (AppUtils.isEmpty(pathList)) {
            return;
        }
        // 去重，同时去掉空地址
        List<String> removePathList = new ArrayList<>();
        if (!AppUtils.isEmpty(pathList)) {
            Iterator<String> iterator = pathList.iterator();
            while (iterator.hasNext()) {
                String localPath = iterator.next();
                // Starts true so that a null or empty path is dropped as if it were a duplicate.
                // Example: with "a" already present, input ["a", "", "b"] drops "a" and "" and
                // appends only "b".
                boolean isContains = true;
                if (!TextUtils.isEmpty(localPath)) {
                    isContains = false;
                    for (ImageGallery.ImageItem imageItem : mImageList) {
                        if (imageItem != null && localPath.equals(imageItem.getLocalPath())) {
                            isContains = true;
                            break;
                        }
                    }
                }
                if (isContains) {
                    removePathList.add(localPath);
                    iterator.remove();
                }
            }
        }
        // Appends without touching the add cell; updateImageList recomputes showAddButton and
        // redraws.
        for (String p : pathList) {
            ImageGallery.ImageItem item = new ImageGallery.ImageItem(p);
            mImageList.add(item);
        }
    }

    /**
     * 插入一张新的图片，并通知媒体库扫描该文件
     */
    public void addImageWithBroadcast(Context context, String path) {
        // When PriceFormatter.isEmpty reports the path empty, nothing is added or broadcast.
        if (PriceFormatter.isEmpty((CharSequence) path)) {
            return;
        }
        addImage(path);
        // Asks the media scanner to index the file. The broadcast is sent even when addImage
        // dropped the path as already present.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 是否存在正在上传的照片
     */
    public boolean checkExistUploadingImage() {
        // Returns true at the first non-null item whose status is 1 or 2, and false for an empty
        // list.
        boolean exist = false;
        if (AppUtils.isEmpty(mImageList)) {
            return false;
        }
        for (ImageGallery.ImageItem p : mImageList) {
            if (p == null) {
                continue;
            }
            int status = p.getStatus();
            if (1 == status || 2 == status) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 删除图片
     *
     * @param paths 图片地址
     */
    public void deleteImage(String... paths) {
        // Removes items from the list only and leaves redrawing to the caller, which then calls
        // updateImageList.
        if (paths == null || paths.length == 0) {
            return;
        }
        // 从图片列表中去除传入的地址
        List<ImageGallery.ImageItem> imageItemList = mImageList;
        List<ImageGallery.ImageItem> removeList = new ArrayList<>();
        if (!AppUtils.isEmpty(imageItemList)) {
            Iterator<ImageGallery.ImageItem> iterator = imageItemList.iterator();
            while (iterator.hasNext()) {
                ImageGallery.ImageItem item = iterator.next();
                boolean check = false;
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        // Empty paths are skipped and leave check unchanged. Once any non-empty
                        // path is given, null items also match. Example: [a, null, b] with
                        // deleteImage("b") leaves [a].
                        check = (item == null || path.equals(item.getLocalPath()));
                    }
                    if (check) {
                        break;
                    }
                }
                if (check) {
                    removeList.add(item);
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezes only this view's own state, so the grid and its cells save nothing themselves
        // and SavedState carries everything that is restored.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoading(int percent) {
    }

    @Override
    public void onLoadFail(String msg) {
        // Counts every failure but shows a toast only while the tally is at most
        // FAIL_TOAST_MAX_COUNT. With a limit of 1, three failures give one toast.
        mFailToastCount++;
        if (mFailToastCount <= FAIL_TOAST_MAX_COUNT) {
            ToastUtil.show(getResources().getString(R.string.gu), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid is measured first. Then the cell size the adapter hands to each progress widget
        // is derived from the width this widget was offered, minus its own padding and the gaps
        // between columns.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080, 5 columns, horizontal spacing 30, no padding gives 1080 - 4*30 = 960,
        // so each cell is 192x192. Integer division drops any remainder (961/5 = 192).
        int contentWidth = width - ((mNumColumns - 1) * mGridView.getHorizontalSpacing() + getPaddingLeft() + getPaddingRight());
        // 每个图片为正方形
        mAdapter.itemWidth = contentWidth / mNumColumns;
        mAdapter.itemHeight = contentWidth / mNumColumns;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type makes this cast throw, and the exception is reported instead
        // of crashing the restore.
        try {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            mImageList = savedState.imageList;
            mMaxCount = savedState.maxCount;
            mNumColumns = savedState.numColumns;
            mFailToastCount = savedState.failToastCount;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Items saved with status 2 come back with status 1.
            if (mImageList != null && mImageList.size() > 0) {
                for (ImageGallery.ImageItem item : mImageList) {
                    if (2 == item.getStatus()) {
                        item.setStatus(1);
                    }
                }
            }
            // The add cell is recomputed from the restored list and maximum. A null list is
            // replaced by a fresh empty one and the adapter is reattached; otherwise a change
            // notification redraws the grid.
            if (mAdapter != null) {
                int size = AppUtils.isEmpty(mImageList) ? 0 : mImageList.size();
                mAdapter.showAddButton = size < mMaxCount;
                mAdapter.imageList = mImageList;
                if (mImageList == null) {
                    mImageList = new ArrayList<>();
                    mAdapter.imageList = mImageList;
                    mGridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The list is stored by reference; its items are only written out when the state is
        // parceled.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.imageList = mImageList;
        savedState.maxCount = mMaxCount;
        savedState.numColumns = mNumColumns;
        savedState.failToastCount = mFailToastCount;
        return savedState;
    }

    /**
     * 获取图片信息列表
     */
    public List<ImageGallery.ImageItem> getImageInfoList() {
        return mImageList;
    }

    public void startImagePickerActivity() {
        // The options receive the local path of every current item, or null when the list is
        // empty.
        ImageMultiSelectOptions options = new ImageMultiSelectOptions();
        options.setSelectedPathList(buildSelectedPathList());
    }

    /**
     * 构建一个List<String>，内容是当前加入到widget中的所有pathItem
     */
    private List<String> buildSelectedPathList() {
        // Returns null rather than an empty list when there are no images.
        if (AppUtils.isEmpty(mImageList)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (ImageGallery.ImageItem element : mImageList) {
            list.add(element.getLocalPath());
        }
        return list;
    }

    private void startImagePreviewActivity(int position) {
        // The click listener calls this only with positions below the list size, so get does not
        // go out of range.
        ImageGallery.ImageItem item = mImageList.get(position);
        int status = item.getStatus();
        // An item with status 4 is set to 1 and the grid is redrawn.
        if (4 == status) {
            item.setStatus(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The host passes the preview screen's result here. An OK result carrying an ImageItem under
     * "extra_image_multi_delete" removes that item by its local path.
     */
    public void imagePreviewFinished(int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            // 失败
            return;
        }
        // The same key holds a single ImageItem here but a List<String> in imagePickerFinished.
        ImageGallery.ImageItem item = data == null ? null : (ImageGallery.ImageItem) data.getParcelableExtra("extra_image_multi_delete");
        if (item == null) {
            // 如果没有要删除的数据就不进行操作
            return;
        }
        deleteImage(item.getLocalPath());
        updateImageList();
    }

    /**
     * 图片选择器的返回
     */
    public void imagePickerFinished(int resultCode, Intent data) {
        // The host passes the picker's result here. Selected paths are added first and deleted
        // paths are removed afterwards, so a path present in both lists ends up removed.
        if (Activity.RESULT_OK != resultCode) {
            // 失败
            return;
        }
        List<String> selectPhotoList = data == null ? null : (List<String>) data.getSerializableExtra("extra_image_multi_select");
        List<String> deletePhotoList = data == null ? null : (List<String>) data.getSerializableExtra("extra_image_multi_delete");
        if (!AppUtils.isEmpty(selectPhotoList)) {
            addImage(selectPhotoList);
        }
        if (!AppUtils.isEmpty(deletePhotoList)) {
            // Converted to an array to fit deleteImage's varargs parameter.
            String[] photos = new String[deletePhotoList.size()];
            deletePhotoList.toArray(photos);
            deleteImage(photos);
        }
        // One refresh covers both the additions and the deletions.
        updateImageList();
    }

    /**
     * Redraws without recomputing the add cell; updateImageList does both.
     */
    public void updateLayout() {
        mAdapter.notifyDataSetChanged();
    }

    private void updateImageList() {
        // Example: with a maximum of 5, four images keep the add cell and five hide it, so the
        // grid holds at most five cells.
        mAdapter.showAddButton = mImageList.size() < mMaxCount;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects remote URLs, not local paths. Items whose getUrl is empty are left out, so the
     * result can be shorter than the image list; null is returned when the list is empty.
     */
    public List<String> getUploadImageUrlList() {
        if (AppUtils.isEmpty(mImageList)) {
            return null;
        }
        List<String> urlList = new ArrayList<>();
        for (ImageGallery.ImageItem item : mImageList) {
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                urlList.add(item.getUrl());
            }
        }
        return urlList;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogUtils.release();
    }

    //<editor-fold desc="Controller">
    public static class ImageAdapter extends BaseAdapter {
        /**
         * Set by the widget; receives the adapter position of the cell whose delete action fired.
         */
        public OnItemDeleteListener deleteListener;
        public Context context;
        /**
         * The widget's mImageList, shared by reference.
         */
        public List<ImageGallery.ImageItem> imageList;
        public boolean showAddButton;
        public boolean uploadNeedLogin;
        /**
         * Written by the widget's onMeasure and passed to every image cell's progress widget.
         */
        public int itemWidth;
        public int itemHeight;
        public ImageProgressWidget.LoadListener loadListener;

        public ImageAdapter(Context context, List<ImageGallery.ImageItem> imageList) {
            this.context = context;
            this.imageList = imageList;
        }

        // 加号 + 图片数量 = 列表数量
        @Override
        public int getCount() {
            // Example: 3 images with the add cell shown give a count of 4.
            int size = AppUtils.isEmpty(imageList) ? 0 : imageList.size();
            return showAddButton ? size + 1 : size;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                // The list view recycles views by view type, so a convertView for type 1 is always
                // the add layout and needs no holder.
                if (convertView == null) {
                    // 加载加号布局
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.f1, parent, false);
                }
            } else {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.f8, parent, false);
                    holder.progressWidget = (ImageProgressWidget) convertView.findViewById(R.id.rq);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.rp);
                    // 写入缓存
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // A new click listener and fresh data are bound on every call, because a recycled
                // view still carries the values of the position it last showed.
                holder.imageView.setOnClickListener(new ImageDeleteClickListener(this, position));
                holder.imageView.setImageResource(R.drawable.vi);
                holder.progressWidget.setFileInterceptor(new ImageFileInterceptor());
                holder.progressWidget.setImageWidhtHeight(itemWidth, itemHeight);
                // The upload URL follows the adapter's uploadNeedLogin flag.
                String url = uploadNeedLogin ? UploadConfig.needLoginUploadUrl : UploadConfig.uploadUrl;
                holder.progressWidget.setUploadUrl(url);
                // Type 0 positions are always below the list size, so this get stays in range.
                holder.progressWidget.setData(imageList.get(position));
                holder.progressWidget.setLoadListener(loadListener);
            }
            return convertView;
        }

        public void setMaxCount2(int maxCount) {
        }

        @Override
        public int getViewTypeCount() {
            // Two view types exist only while the add cell is shown.
            return showAddButton ? 2 : 1;
        }

        /**
         * Example: with 3 images and the add cell shown, getCount is 4, so only position 3 is type
         * 1.
         */
        @Override
        public int getItemViewType(int position) {
            // 0表示正常显示， 1表示最后一个显示+图标
            return (showAddButton && position == getCount() - 1) ? 1 : 0;
        }
    }

    /**
     * The widget's implementation ignores positions outside the current list.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Cached on an image cell through setTag so that recycled views skip findViewById.
     */
    public static class ViewHolder {
        public ImageProgressWidget progressWidget;
        public ImageView imageView;

        public ViewHolder() {
        }
    }

    /**
     * Parcels the widget's counts and image list. writeToParcel and the Parcel constructor must
     * keep the same field order.
     */
    public static class SavedState extends View.BaseSavedState {
        public int numColumns;
        public int maxCount;
        public int failToastCount;
        public List<ImageGallery.ImageItem> imageList;
        /**
         * Required by Parcelable to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator() {
            @Override
            public ImageUploadWidget.SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public ImageUploadWidget.SavedState[] newArray(int size) {
                return new ImageUploadWidget.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Order: columns, maximum, failure tally, list. The Parcel constructor reads in
            // exactly this order.
            out.writeInt(numColumns);
            out.writeInt(maxCount);
            out.writeInt(failToastCount);
            out.writeList(imageList);
        }

        public SavedState(Parcel in) {
            super(in);
            numColumns = in.readInt();
            maxCount = in.readInt();
            failToastCount = in.readInt();
            // Always non-null after reading; items are rebuilt with ImageItem's class loader.
            imageList = new ArrayList<>();
            in.readList(imageList, ImageGallery.ImageItem.class.getClassLoader());
        }
    }

    public interface ImageCountChangeListener {
    }

    public interface ImageStartListener {
    }
    //</editor-fold>
}
