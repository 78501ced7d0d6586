/*
 * Full-screen pager that previews a list of picked images passed in through the launch intent, and
 * lets the user confirm deletion of the image on screen. launchActivity packs the list and the
 * start index into extras. initView reads them back, lets any saved state override the index, and
 * hands the list to ImagePagerAdapter, which sizes and loads one page per image from a local file
 * or a URL. mSelectedIndex is the shared cursor: paging updates it, the title and saved state read
 * it, and a confirmed delete returns the item at that index as the activity result.
 */
package com.quanoto.modules.brick.image.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.ImageGallery;
import com.quanoto.modules.brick.image.QuanotoImageView;

import java.io.Serializable;
import java.util.List;

import app.collection.CollectionUtils;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.util.AppHelper;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.image.ImageLoaderManager;

public class ImageUploadPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_IMAGE_LIST = "extra_IMAGE_list";
    public static final String EXTRA_SELECTED_INDEX = "extra_selected_index";

    public static final String BUNDLE_IMAGE_SELECTED_INDEX = "bundle_image_selected_index";
    /**
     * Zero-based index of the page on screen. It starts from the intent extra (default 0), is
     * replaced by saved state after recreation, and follows every page selection.
     */
    public int mSelectedIndex;

    public List<ImageGallery.ImageItem> mImageList;
    public TextView mTitleTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f9);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogFactory.clearAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so that a recreated activity reopens on the same page rather than the one it was
        // launched with.
        outState.putInt(BUNDLE_IMAGE_SELECTED_INDEX, mSelectedIndex);
        super.onSaveInstanceState(outState);
    }

    private void initView(Bundle savedInstance) {
        Intent intent = getIntent();
        // Without an intent or a non-empty image list there is nothing to page through, so the
        // activity closes before any view lookup.
        if (intent == null) {
            finish();
            return;
        }
        mSelectedIndex = UrlUtils.getIntExtra(intent, EXTRA_SELECTED_INDEX, 0);
        // Unchecked cast: the extra is expected to be the list written by launchActivity, and a
        // value of another type here would throw ClassCastException.
        mImageList = (List<ImageGallery.ImageItem>) intent.getSerializableExtra(EXTRA_IMAGE_LIST);
        if (CollectionUtils.isEmpty(mImageList)) {
            finish();
            return;
        }
        if (savedInstance != null) {
            // Saved state wins over the intent extra, and the extra value serves as the fallback
            // if the key is absent.
            mSelectedIndex = savedInstance.getInt(BUNDLE_IMAGE_SELECTED_INDEX, mSelectedIndex);
        }
        mTitleLayout = findViewById(R.id.rk);
        // 标题栏中的标题文字
        mTitleTxt = (TextView) mTitleLayout.findViewWithTag(1048576);
        ViewPager mViewPager = findViewById(R.id.afx);
        mViewPager.setAdapter(new ImagePagerAdapter(this, mImageList));
        // Set before the listener is attached, so no onPageSelected fires for the starting page
        // and the title is filled by hand below.
        mViewPager.setCurrentItem(mSelectedIndex);
        mViewPager.addOnPageChangeListener(this);
        // The title receives a one-based position and the total; for example, index 0 of three
        // images gives the arguments 1 and 3.
        mTitleTxt.setText(getString(R.string.gq, mSelectedIndex + 1, mImageList.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping the index current here makes the title, the saved state and the delete
        // confirmation all refer to the visible image.
        mSelectedIndex = position;
        mTitleTxt.setText(getString(R.string.gq, mSelectedIndex + 1, mImageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static final int BTN_CANCEL = 0;
    public static final int BTN_DELETE = 1;

    @Override
    public void onTitleAction(int toolsCode) {
        // Base handling runs first for every code, and only the matching code opens the delete
        // confirmation.
        super.onTitleAction(toolsCode);
        // 删除按钮
        if (toolsCode == 4096) {
            deleteImage();
        }
    }

    private void deleteImage() {
        // Nothing is removed from the list locally. Only the right-hand listener acts, handing the
        // current item back to the caller and closing.
        AlertDialog dialog = DialogFactory.createConfirmDialog(this, (CharSequence) getString(R.string.gr), "", getString(R.string.e9), getString(R.string.fc));
        BaseDialog.OnClickListener listener = new BaseDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Looked up when the click happens, using mSelectedIndex at that moment.
                ImageGallery.ImageItem imageItem = mImageList.get(mSelectedIndex);
                Intent intent = new Intent();
                intent.putExtra("extra_image_multi_delete", (Parcelable) imageItem);
                // The chosen item leaves this screen only through this result, which the caller
                // receives for the request code given to launchActivity.
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // The right button confirms.
        dialog.setRightListener(listener);
        dialog.show();
    }

    /**
     * imageList must be a Serializable List implementation such as ArrayList, or the cast throws.
     * selectedIndex should be a valid index into it.
     */
    public static void launchActivity(Context context, List<ImageGallery.ImageItem> imageList, int selectedIndex, int requestCode) {
        RouterRequestBuilder request = new AppRouter(context).routeActivity(ImageUploadPreviewActivity.class);
        request.putExtra(EXTRA_IMAGE_LIST, (Serializable) imageList);
        request.putExtra(EXTRA_SELECTED_INDEX, selectedIndex);
        request.startForResult(requestCode, null);
    }

    /**
     * Builds one page per image. Each page view is its own key object, which is why
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public List<ImageGallery.ImageItem> items;

        public int screenWidth;
        public int screenHeight;

        public ImagePagerAdapter(Context context, List<ImageGallery.ImageItem> items) {
            this.context = context;
            this.items = items;
            // Screen size is read once, when the adapter is built, and is used as the bounding box
            // for every page.
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Bad input yields a bare image view instead of an exception, so paging keeps working.
            if (CollectionUtils.isEmpty(items) || position < 0 || position > items.size()) {
                return createPlaceholderView();
            }
            ImageGallery.ImageItem item = items.get(position);
            if (item == null) {
                return createPlaceholderView();
            }
            String mLocalPath = item.getLocalPath();
            View rootView = LayoutInflater.from(context).inflate(R.layout.f6, container, false);
            QuanotoImageView mIMGView = rootView.findViewById(R.id.td);
            // Local files are measured and sized explicitly. A missing path, or one carrying the
            // marker prefix, falls through to loading by URL instead.
            if (!TextUtils.isEmpty(mLocalPath) && !mLocalPath.startsWith("no_local_path_prefix_")) {

                int[] imageSize;
                if (TextUtils.isEmpty(mLocalPath)) {
                    imageSize = null;
                } else {
                    // 仅读取图片宽高，不解码像素
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mLocalPath, options);
                    imageSize = new int[]{options.outWidth, options.outHeight};
                }
                if (TextUtils.isEmpty(mLocalPath)) {
                    return createPlaceholderView();
                }
                // A zero width or height would divide by zero in the ratios below, so such images
                // get a placeholder.
                if (imageSize == null || imageSize.length < 2 || imageSize[0] == 0 || imageSize[1] == 0) {
                    return createPlaceholderView();
                }

                int imageWidth, imageHeight;

                // ratio is width over height. wRatio and hRatio say how many screen widths and
                // heights the image spans, so the larger of the two names the limiting side.
                float ratio = imageSize[0] / (float) imageSize[1];
                float wRatio = imageSize[0] / (float) screenWidth;
                float hRatio = imageSize[1] / (float) screenHeight;

                // Images that fit on both axes are scaled up until the limiting side reaches the
                // screen, at most to twice their size. On a 1080x1920 screen, 540x960 gets zoom 2
                // and shows at 1080x1920; 300x400 has limiting wRatio about 0.278, and its zoom of
                // about 3.6 is capped to 2, giving 600x800.
                if (imageSize[0] <= screenWidth && imageSize[1] <= screenHeight) {

                    float zoomRatio = 1 / (hRatio < wRatio ? wRatio : hRatio);

                    zoomRatio = zoomRatio < 2 ? zoomRatio : 2;

                    imageWidth = (int) (imageSize[0] * zoomRatio);
                    imageHeight = (int) (imageSize[1] * zoomRatio);

                } else {

                    // Oversized images are clamped on the limiting side, and the other side
                    // follows the aspect ratio. On 1080x1920, 1000x4000 (hRatio about 2.08)
                    // becomes 480x1920, while 2000x3000 (wRatio about 1.85) becomes 1080x1620.
                    if (hRatio >= wRatio) {
                        imageHeight = imageSize[1] < screenHeight ? imageSize[1] : screenHeight;
                        imageWidth = (int) (imageHeight * ratio);
                    } else {
                        imageWidth = imageSize[0] < screenWidth ? imageSize[0] : screenWidth;
                        imageHeight = (int) (imageWidth / ratio);
                    }

                }

                // Truncation can zero out the short side of an extreme image. For example, 1x2000
                // clamps to height 1920 and width (int) 0.96 = 0, which this replaces with the
                // full screen width.
                if (imageWidth <= 0) {
                    imageWidth = screenWidth;
                }

                if (imageHeight <= 0) {
                    imageHeight = screenHeight;
                }

                AppHelper.d("imagePreview", "originalWidth = " + imageSize[0] + ", originalHeight = " + imageSize[1] + ", imageWidth = " + imageWidth + ", imageHeight = " + imageHeight);

                ViewGroup.LayoutParams layoutParams = mIMGView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                }

                mIMGView.setLayoutParams(layoutParams);
                ImageLoaderManager.loadLocalImage(mLocalPath, mIMGView, imageWidth, imageHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mIMGView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = screenWidth;
                }
                mIMGView.setLayoutParams(layoutParams);
                String mImgPath = item.getUrl();
                // Remote images get only a width bound. The height argument is 0, and the view's
                // layout height is left as the layout defines it.
                ImageLoader.loadImage(new ImageLoadRequest(mIMGView, mImgPath), screenWidth, 0);
            }
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Placeholder for invalid positions, null items and local files with unusable sizes: an
         * empty image view with default pager layout params.
         */
        public final ImageView createPlaceholderView() {
            ImageView iv = new QuanotoImageView(context);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            iv.setLayoutParams(params);
            return iv;
        }
    }

}
