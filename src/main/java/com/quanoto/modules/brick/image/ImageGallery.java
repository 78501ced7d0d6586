/*
 * Shows a list of images as a grid of square cells, lets the user preview or remove them, and
 * uploads local images in the background while tracking each image's status. The outer view owns
 * the ImageItem list and hands that same list to ImageAdapter, which draws at least five cells and
 * fills the cells past the end of the list with a default image. Adding a local path creates an
 * item that is either marked complete or marked uploading and handed to an uploader. The
 * uploader's callbacks write the result into that item and refresh the adapter. The list is saved
 * through SavedState, and on restore any item still marked uploading is sent again. Callers query
 * the list for pending uploads, overall completion and server URLs.
 */
package com.quanoto.modules.brick.image;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.square.SquareImageView;
import com.bradelor.scroll.ShowContentGridView;
import com.allania.base.widget.image.BannerImagePopActivity;

import app.collection.CollectionUtils;
import app.image3.ImageLoader;
import app.share.ErrorLogger;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import image.ImageUploader;

import ui.image.ImageLoadConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用图片列表显示组件（采用GridView实现）
 *
 */

public class ImageGallery extends FrameLayout{

    /**
     * Minimum number of cells the grid shows, and the divisor of the screen width that gives each
     * cell's side.
     */
    public static final int DEFAULT_NUM_COLUMNS = 5;

    /** 图片数据 */
    public List<ImageItem> mImageList;

    /**
     * Holds the gallery's own list instance; every method that edits or replaces the list
     * afterwards points the adapter at it and calls notifyDataSetChanged so the grid redraws.
     */
    public ImageAdapter mAdapter;

    /**
     * Called after every grid click, including clicks on placeholder cells past the end of the
     * list, and after any preview activity has been started.
     */
    public ImageClickListener mImageClickListener;

    /**
     * Fired when an upload succeeds and, through the adapter, when an item is removed; it carries
     * no count, so the listener must read the list itself.
     */
    public ImageNumChangeListener mImageNumChangeListener;

    public interface ImageClickListener {
        void onImageClick();
    }

    /**
     * 图片数量改变监听器
     *
     */
    public interface ImageNumChangeListener {
        void onImageNumChanged();
    }

    /**
     * 定义对象，实现了序列化，主要作用于视图的来回传递，以及界面的保留
     *
     */
    public static class ImageItem implements Parcelable, Serializable{

        private static final long serialVersionUID = -81600183527032934L;

        /**
         * ImageProgressWidget treats a local path that begins with this prefix as having no real
         * file, and loads the image from its URL instead.
         */
        public static final String NO_LOCAL_PATH_PREFIX = "no_local_path_prefix_";

        /**图片是初始化的状态*/
        public static final int STATUS_INITIALIZE = 1;

        /**图片是正在的上传状态*/
        public static final int STATUS_UPLOADING = 2;

        /**图片上传成功*/
        public static final int STATUS_COMPLETE = 3;

        /**图片上传失败*/
        public static final int STATUS_FAIL = 4;

        /** 图片在服务器的外链 */
        private String mUrl;

        /** 图片的本地存储路径 */
        private String mLocalPath;

        /**图片的加载状态*/
        private int mStatus = STATUS_INITIALIZE;

        /**图片的加载进度*/
        private int mProgres;

        /**图片的宽度*/
        private int mWidth;

        /**图片的高度*/
        private int mHeight;

        /**
         * Used by the Parcelable creator, which fills the fields directly; the status starts at
         * STATUS_INITIALIZE.
         */
        public ImageItem() {
        }

        public ImageItem(String mUrl, String mLocalPath, int status) {
            this.mUrl = mUrl;
            this.mLocalPath = mLocalPath;
            this.mStatus = status;
        }

        /**
         * Leaves the URL null and the status at STATUS_INITIALIZE.
         */
        public ImageItem(String mLocalPath) {
            this.mLocalPath = mLocalPath;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        public String getLocalPath() {
            return mLocalPath;
        }

        public void setLocalPath(String mLocalPath) {
            this.mLocalPath = mLocalPath;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        public int getProgres() {
            return mProgres;
        }

        public void setProgres(int mProgres) {
            this.mProgres = mProgres;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int mWidth) {
            this.mWidth = mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int mHeight) {
            this.mHeight = mHeight;
        }

        @Override
        public String toString() {
            return "mUrl = " + mUrl + ", mLocalPath = " + mLocalPath + "mProgress = " + mProgres + ", mStatus = " + mStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Only the URL, local path, status and progress are written, in this order, and
            // createFromParcel must read them back in the same order; width and height are not
            // written, so a copy read from a parcel has both at 0.
            parcel.writeString(mUrl);
            parcel.writeString(mLocalPath);
            parcel.writeInt(mStatus);
            parcel.writeInt(mProgres);
        }

        public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel parcel) {
                ImageItem item = new ImageItem();
                item.mUrl = parcel.readString();
                item.mLocalPath = parcel.readString();
                item.mStatus = parcel.readInt();
                item.mProgres = parcel.readInt();
                return item;
            }

            @Override
            public ImageItem[] newArray(int i) {
                return new ImageItem[i];
            }
        };
    }

    public ImageGallery( Context context) {
        this(context, null);
    }

    public ImageGallery( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGallery( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView has to run here so that the list and the adapter exist before any setter or
        // list method is called.
        initView(context);
    }

    public void initView( Context context) {
    	   // The list is created before the adapter so that the adapter holds this same instance.
    	   mImageList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.widget_image_gallery, this, true);

        ShowContentGridView gridView = (ShowContentGridView) findViewById(R.id.no_scroll_grid_view);
        mAdapter = new ImageAdapter(context, this.mImageList);
        // The grid shows at least this many cells, and one per image when there are more; cells
        // past the end of the list show the default image with no delete button or progress bar.
        mAdapter.mItemCount = DEFAULT_NUM_COLUMNS;
        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // 数据不为空且未越界时，打开大图预览
            if (mImageList.size() != 0 && position < mImageList.size()) {
                // The preview gets a one-element list; image_type 1 is added only for a local file
                // path, and an item with neither a path nor a URL puts null into the list.
                Intent intent = new Intent(getContext(), BannerImagePopActivity.class);
                ArrayList<String> list = new ArrayList<>();
                //图片本地路径不为空时
                if (!TextUtils.isEmpty(mImageList.get(position).getLocalPath())) {
                    list.add(mImageList.get(position).getLocalPath());
                    intent.putExtra("image_type", 1);
                } else {
                    //本地路径为空，则图片已传入服务器，从服务器加载展示
                    list.add(mImageList.get(position).getUrl());
                }
                intent.putStringArrayListExtra("image_url_list", list);
                getContext().startActivity(intent);
            }

            if (mImageClickListener != null) {
                mImageClickListener.onImageClick();
            }
        });
    }

    /**
     * Only affects cells drawn after the next refresh; placeholder cells and items with neither a
     * path nor a URL hide the button regardless.
     */
    public void setDisplayDeleteBtn(boolean displayDeleteBtn) {
        if (mAdapter == null) {
            return;
        }

        mAdapter.mDisplayDeleteBtn = displayDeleteBtn;
    }

    /**
     * Drawn for placeholder cells and for items with neither a local path nor a URL; it takes
     * effect on the next redraw.
     */
    public void setDefaultImageRes(int defaultImageRes) {
        if (mAdapter == null) {
            return;
        }

        // 使用传入的资源作为默认图
        mAdapter.mDefaultImageRes = defaultImageRes;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Stores the list reference; the items are written in their Parcelable form only when the
        // state itself is parceled.
        SavedState savedState = new SavedState(superState);
        savedState.imageList = mImageList;
        return savedState;
    }

    /**
     * 通过Parcelable的方式来恢复视图的状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable savedState) {
        try {
            // The cast throws if the state did not come from onSaveInstanceState, and the catch
            // then hands the whole state to the superclass.
            SavedState ss = (SavedState) savedState;
            super.onRestoreInstanceState(ss.getSuperState());

            // The restored list replaces the field, so the adapter is pointed at it below; without
            // that step the grid would keep drawing the old list.
            mImageList = ss.imageList;
            // 重新启动上传
            if (mImageList != null && mImageList.size() > 0) {
                // Only STATUS_UPLOADING items are restarted; items in STATUS_INITIALIZE or
                // STATUS_FAIL are left as they are.
                for (ImageItem item : mImageList) {
                    if (ImageItem.STATUS_UPLOADING == item.getStatus()) {
                        uploadImage(item);
                    }
                }
            }

            if(mAdapter != null) {
                mAdapter.mImageList = mImageList;
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            ErrorLogger.logException(e);
            super.onRestoreInstanceState(savedState);
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public List<ImageItem> imageList;

        public SavedState( Parcelable superState) {
            super(superState);
        }

        /**
         * Rebuilds the list from a parcel; the list is created here, so a SavedState read back
         * this way always has a non-null list.
         */
        private SavedState(Parcel in) {
            super(in);
            imageList = new ArrayList<>();
            in.readList(imageList, ImageItem.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // writeList stores each ImageItem in its Parcelable form, which readList reads back
            // using ImageItem's class loader.
            out.writeList(imageList);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.mImageClickListener = imageClickListener;
    }

    /**
     * Also copies the listener into the adapter so that removing an item fires it; this is the
     * only place the adapter's field is set.
     */
    public void setOnImageNumChangeListener(ImageNumChangeListener imageNumChangeListener) {
        this.mImageNumChangeListener = imageNumChangeListener;

        if(mAdapter != null) {
            mAdapter.mNumChangeListener = imageNumChangeListener;
        }
    }

    /**
     * Photo Adapter
     */
    public static final class ImageAdapter extends BaseAdapter {

        /**
         * Minimum number of cells; getCount returns at least this many even when the list is
         * shorter.
         */
        public int mItemCount;
        /**
         * Cell side in pixels, set once in the constructor to the screen width divided by
         * DEFAULT_NUM_COLUMNS, for example 1080 / 5 = 216.
         */
        public int mItemWidht;
        public int mItemHeight;

        public boolean mDisplayDeleteBtn = true;

        public int mDefaultImageRes = R.drawable.ic_add_photo_default;

        public ImageNumChangeListener mNumChangeListener;

        /**
         * Same instance as the gallery's list; removeItem edits it in place, so a removal also
         * shows up in the gallery's own queries.
         */
        public List<ImageItem> mImageList;
        public LayoutInflater mInflater;

        public ImageAdapter( Context context,  List<ImageItem> imageList){
            mInflater = LayoutInflater.from(context);
            this.mImageList = imageList;

            mItemHeight = mItemWidht = ScreenUtils.getScreenWidth() / DEFAULT_NUM_COLUMNS;
        }

        @Override
        public int getCount() {
            // For example, 3 images give 5 cells with the last 2 as placeholders, 7 images give 7
            // cells, and a null list still gives mItemCount.
            return Math.max(mItemCount, mImageList == null ? 0 : mImageList.size());
        }

        @Override
        public Object getItem(int position) {
            // Placeholder positions return null instead of throwing.
            if(mImageList == null || position >= mImageList.size()) {
                return null;
            }

            return mImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position,  View convertView,  ViewGroup parent) {
            ViewHolder viewHolder;
            View itemView;
            // Recycled cells keep their ViewHolder in the tag, so the views are looked up only
            // when a cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                itemView = mInflater.inflate(R.layout.image_gallery_item, null, false);
                viewHolder.imageView = (SquareImageView) itemView.findViewById(R.id.gallery_image);
                viewHolder.deleteButton = (ImageView) itemView.findViewById(R.id.delete_btn);
                viewHolder.progressBar = (ProgressBar) itemView.findViewById(R.id.load_progress);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Placeholder cell: it shows only the default image, with no delete button and no
            // progress bar.
            if (mImageList == null || position >= mImageList.size()) {
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                ImageLoader.setResourceImage(mDefaultImageRes, viewHolder.imageView);
            }  else {
                ImageItem image = mImageList.get(position);
                // Only STATUS_UPLOADING shows the progress bar; STATUS_FAIL falls through to the
                // default case and hides it.
                switch (image.getStatus()) {
                    case ImageItem.STATUS_INITIALIZE:
                    case ImageItem.STATUS_COMPLETE:
                    default:
                        viewHolder.progressBar.setVisibility(View.GONE);
                        break;
                    case ImageItem.STATUS_UPLOADING:
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        break;
                }

                SquareImageView imageView = viewHolder.imageView;
                // A local path takes priority over a URL, so an uploaded item that kept its local
                // path goes on showing the local file.
                if(!TextUtils.isEmpty(image.getLocalPath())) {
                    ImageLoader.loadResizedLocalImage(image.getLocalPath(), imageView, mItemHeight, mItemWidht);
                    viewHolder.deleteButton.setVisibility(mDisplayDeleteBtn ? View.VISIBLE : View.GONE);
                } else if(!TextUtils.isEmpty(image.getUrl())) {
                    ImageLoadConfig loadConfig = new ImageLoadConfig();
                    loadConfig.imageUrl = image.getUrl();
                    // The cell size is in pixels already, so no dp conversion.
                    loadConfig.focusX = mItemHeight;
                    loadConfig.focusY = mItemWidht;
                    loadConfig.customized = true;
                    loadConfig.view = imageView;
                    ImageLoader.displayImage(loadConfig);
                    viewHolder.deleteButton.setVisibility(mDisplayDeleteBtn ? View.VISIBLE : View.GONE);
                } else {
                    // Reached for items whose path and URL are both empty, such as a failed upload
                    // after onError has cleared them; drawing the cell removes the item, which
                    // redraws the grid and fires the count listener.
                    ImageLoader.setResourceImage(mDefaultImageRes, imageView);
                    removeItem(position);
                    viewHolder.deleteButton.setVisibility(View.GONE);
                }
            }

            // The listener is set on every draw, including placeholder cells where the button is
            // hidden; it removes the item at the position captured in this draw.
            viewHolder.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });

            return itemView;
        }

        /**
         * The position must be inside the list; the removal shifts later items down by one, and
         * the grid is redrawn before the count listener is notified.
         */
        public final void removeItem(int position) {
            mImageList.remove(position);
            notifyDataSetChanged();

            if(mNumChangeListener != null) {
                mImageList.size();
                mNumChangeListener.onImageNumChanged();
            }
        }

        public static final class ViewHolder {
            public SquareImageView imageView;
            public ProgressBar progressBar;
            public ImageView deleteButton;
        }
    }

    /**
     * A null or empty argument returns without touching the current list; otherwise the list is
     * cleared and rebuilt, and addLocalPath skips empty paths.
     */
    public void setLocalPathList( List<String> localPathList, boolean needUpload) {
        if(localPathList == null || localPathList.size() == 0) {
            return;
        }

        mImageList.clear();
        for(String localPath: localPathList) {
            addLocalPath(localPath, needUpload);
        }

        mAdapter.mImageList = mImageList;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the current list as it is; each URL becomes a STATUS_COMPLETE
     * item with no local path, so its cell loads the image from the server.
     */
    public void setUrlList( List<String> urlList) {
        if(urlList == null || urlList.size() == 0) {
            return;
        }

        mImageList.clear();
        for(String url: urlList) {
            ImageItem item = new ImageItem(url, null, ImageItem.STATUS_COMPLETE);
            mImageList.add(item);
        }

        mAdapter.mImageList = mImageList;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With needUpload false the item is marked STATUS_COMPLETE but has no URL, so getImageUrlList
     * returns null for it; with needUpload true the upload starts before the adapter is refreshed.
     */
    public void addLocalPath( String localPath, boolean needUpload) {
        if(TextUtils.isEmpty(localPath)) {
            return;
        }

        ImageItem item = new ImageItem(null, localPath, needUpload ? ImageItem.STATUS_UPLOADING : ImageItem.STATUS_COMPLETE);
        mImageList.add(item);

        if(needUpload) {
            uploadImage(item);
        }

        mAdapter.mImageList = mImageList;
        mAdapter.notifyDataSetChanged();
    }

    private void uploadImage( final ImageItem item) {
        // The callbacks hold this item rather than its index, so they still update the right
        // object after other items are removed.
        new ImageUploader(ImageUploader.uploadEndpoint, item.getLocalPath(), 600, 600, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess( String photoUrl) {
                // The local path is kept, so the cell goes on drawing the local file.
                item.setUrl(photoUrl);
                item.setStatus(ImageItem.STATUS_COMPLETE);
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (mImageNumChangeListener != null) {
                    mImageList.size();
                    mImageNumChangeListener.onImageNumChanged();
                }
            }

            @Override
            public void onError( String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
                }

                // Clearing both the path and the URL makes the next getView remove this item from
                // the list.
                item.setUrl(null);
                item.setLocalPath(null);
                item.setStatus(ImageItem.STATUS_FAIL);
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }).start();
    }

    /**
     * Returns false when CollectionUtils reports the list empty; null entries are skipped, and
     * items in STATUS_FAIL do not count as pending.
     */
    public boolean checkExistUploadingImage() {
        if(CollectionUtils.isEmpty(mImageList)) {
            return false;
        }

        // 若存在正在上传或初始化的照片，则返回true
        boolean ret = false;
        for (ImageItem item : mImageList) {
            if (item == null) {
                continue;
            }
            int status = item.getStatus();
            if (ImageItem.STATUS_INITIALIZE == status || ImageItem.STATUS_UPLOADING == status) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns true for a null or empty list; any item that is not in STATUS_COMPLETE, including
     * STATUS_FAIL, makes it false, and items added with needUpload false count as complete.
     */
    public boolean isImageUploadComplete() {
        boolean ret = true;
        if(mImageList != null && mImageList.size() > 0) {
            for(ImageItem item: mImageList) {
                if(ImageItem.STATUS_COMPLETE != item.getStatus()) {
                    ret = false;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Returns one entry per item in list order, with null for items that have no URL, so the
     * result's size matches the item count.
     */
    public List<String> getImageUrlList() {
        ArrayList<String> ret = new ArrayList<>();
        if(mImageList != null && mImageList.size() > 0) {
            for(ImageItem item: mImageList) {
                ret.add(item.getUrl());
            }
        }

        return ret;
    }
}
