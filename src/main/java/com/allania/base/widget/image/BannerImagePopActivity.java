/*
 * Shows a full-screen, swipeable pager of images, opened by an Intent built from a
 * BannerImgPopBuilder. onCreate first applies the builder's looping, indicator and label settings.
 * It then reads the URL list, start position, image type and long-press flag from their own
 * extras, finishes at once if the list is empty, and hands the list to the banner through
 * initView. ImagePagerAdapter builds one SpringPhotoView per page and loads it from a remote URL,
 * a local URI, or (for a non-zero image type) a file path decoded at reduced size and rotated by
 * its EXIF data. Tapping any page finishes the activity, and when enabled, a long press offers to
 * save what the page shows.
 */
package com.allania.base.widget.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quanoto.modules.brick.component.BaseActivity;
import com.allania.base.widget.image.widget.QuanotoBanner;
import com.allania.base.widget.img.SpringPhotoView;

import app.collection.CollectionUtils;
import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import localimage.LocalBitmapLoader;
import photoview.OnViewTapListener;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerImagePopActivity extends BaseActivity {
    /**
     * Extra key for the serialized builder; onCreate reads only the looping, indicator and label
     * settings from it.
     */
    public static final String BANNER_IMG_POP_BUILDER = "banner_img_pop_builder";
    /**
     * Extra key for the image type; createIntent never sets it, so it reads as 0 unless the caller
     * adds it to the Intent.
     */
    public static final String IMAGE_TYPE = "image_type";

    /**
     * Labels aligned by index with imageUrlList; the label and counter are only filled in while
     * this list is longer than the current position.
     */
    public List<String> mImageLabelList;
    private boolean mNeedLongPressEvent;
    private List<String> imageUrlList;
    private QuanotoBanner mQuanotoBanner;
    private FrameLayout mQuanotoBannerContainer;
    /**
     * 0 sends each page through the URL and local-URI loading path in instantiateItem; any other
     * value treats every entry as a file path to decode.
     */
    private int mImageType;
    public TextView mImageLabel;
    public TextView mImagePosition;
    /**
     * Denominator of the "n/total" counter; assigned only when labels are present.
     */
    public int mImgListSize;

    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String NEED_LONG_PRESS = "need_long_press";
    public static final String POSITION = "position";
    /**
     * Same values as the 1 and 0 that mImageType is checked against.
     */
    public static final int UPLOAD_IMG_SHOW = 1;
    public static final int WEB_IMG_SHOW = 0;

    /**
     * The URL list, position and long-press flag go in twice, inside the builder and as separate
     * extras; onCreate reads these three from the separate extras, not from the builder.
     */
    public static Intent createIntent(Context context, BannerImgPopBuilder builder) {
        Intent intent = new Intent(context, BannerImagePopActivity.class);
        intent.putExtra(BANNER_IMG_POP_BUILDER, builder);
        intent.putStringArrayListExtra(IMAGE_URL_LIST, builder.getImageUrlList());
        intent.putExtra(POSITION, builder.getPosition());
        intent.putExtra(NEED_LONG_PRESS, builder.isNeedLongPress());
        return intent;
    }

    /**
     * Example: with 5 URLs, 5 labels and position 2, the counter shows "3/5" and the label at
     * index 2 is displayed; with labels null or only 2 long, neither view is touched.
     */
    private void initView(int position) {
        final ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        mQuanotoBanner.setBigImgUrlList(imageUrlList, position, imagePagerAdapter);
        mQuanotoBanner.setViewPagerScroller(1);
        if (this.mImageLabelList != null && this.mImageLabelList.size() > position) {
            this.mImgListSize = imageUrlList.size();
            this.mImageLabel.setVisibility(View.VISIBLE);
            this.mImagePosition.setVisibility(View.VISIBLE);
            this.mImagePosition.setText((position + 1) + "/" + this.mImgListSize);
            this.mImageLabel.setText(this.mImageLabelList.get(position));
        }
        mQuanotoBanner.setLoopPageChangeListener(new QuanotoBanner.OnLoopPageChangeListener() {
            BannerImagePopActivity activity = BannerImagePopActivity.this;
            public final void onLoopPageChanged(int position) {
                // Same guard as the initial setup: positions with no matching label leave the
                // label and counter unchanged.
                if (activity.mImageLabelList == null || activity.mImageLabelList.size() <= position) {
                    return;
                }
                if (activity.mImagePosition != null && activity.mImageLabelList != null) {
                    activity.mImagePosition.setText((position + 1) + "/" + activity.mImgListSize);
                    activity.mImageLabel.setText(activity.mImageLabelList.get(position));
                }
                // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
                // rebuild every page it holds on each page change, so rebuilt pages load their
                // images again and start unzoomed.
                imagePagerAdapter.notifyDataSetChanged();
            }
        });
    }

    public static void launchActivity(Context context, BannerImgPopBuilder builder) {
        context.startActivity(createIntent(context, builder));
    }

    /**
     * Shortcut that leaves looping and the page indicator at the builder's defaults of true and
     * sets no labels.
     */
    public static void launchActivity(Context context, ArrayList<String> imageList, int position, boolean needLongPressEvent) {
        launchActivity(context, new BannerImgPopBuilder(imageList).setPosition(position).setNeedLongPress(needLongPressEvent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_image_popup_layout);
        mQuanotoBannerContainer = (FrameLayout) findViewById(R.id.quanoto_banner);
        mImageLabel = (TextView) findViewById(R.id.image_label);
        mImagePosition = (TextView) findViewById(R.id.image_position);
        int position = 0;
        mQuanotoBanner = new QuanotoBanner(this, true);
        mQuanotoBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mQuanotoBanner.setBackgroundColor(getResources().getColor(R.color.black));
        // Without a builder extra, looping and the indicator are forced on and mImageLabelList
        // stays null, so no label or counter is shown.
        if (getIntent().getSerializableExtra(BANNER_IMG_POP_BUILDER) != null) {
            BannerImgPopBuilder builderTemp = (BannerImgPopBuilder) getIntent().getSerializableExtra(BANNER_IMG_POP_BUILDER);
            mQuanotoBanner.setLoopScroll(builderTemp.isLoopScroll());
            mQuanotoBanner.setShowPageIndicator(builderTemp.isShowPageIndicator());
            mImageLabelList = builderTemp.getImageLabelList();
        } else {
            mQuanotoBanner.setLoopScroll(true);
            mQuanotoBanner.setShowPageIndicator(true);
        }
        mQuanotoBanner.initView(this, null, 0);
        mQuanotoBannerContainer.addView(mQuanotoBanner);
        //处理图片数据
        this.imageUrlList = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
        // A null or empty list finishes before initView, so the adapter is never attached to an
        // empty list.
        if (CollectionUtils.isEmpty(this.imageUrlList)) {
            finish();
            return;
        }
        // The position is passed on to the banner unchecked against the list size.
        position = getIntent().getIntExtra(POSITION, 0);
        this.mImageType = getIntent().getIntExtra(IMAGE_TYPE, 0);
        this.mNeedLongPressEvent = getIntent().getBooleanExtra(NEED_LONG_PRESS, false);
        initView(position);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static flag in BaseActivity each time this screen returns to the foreground.
        BaseActivity.sCanOpenPush = false;
    }

    /**
     * Creates a page view for each URL and keeps a reference to the enclosing activity, which
     * ImageSaveLongClickListener uses for its dialog, strings and ContentResolver.
     */
    public final class ImagePagerAdapter extends PagerAdapter {
        BannerImagePopActivity activity;
        ImagePagerAdapter(){
            this.activity = BannerImagePopActivity.this;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int n, Object o) {
            viewGroup.removeView((View) o);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof SpringPhotoView) {
                    ((SpringPhotoView) viewGroup.getChildAt(i)).getmSpringPhotoView().setScale(1.0f);
                }
            }
        }

        @Override
        public final int getCount() {
            // Guards null here as well, since the pager may call this before or apart from
            // onCreate's empty check.
            return BannerImagePopActivity.this.imageUrlList != null ? BannerImagePopActivity.this.imageUrlList.size() : 0;
        }

        @Override
        public final int getItemPosition(Object o) {
            // -2 is PagerAdapter.POSITION_NONE, telling the pager that no existing page keeps its
            // place and each must be recreated.
            return -2;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
            SpringPhotoView springPhotoView = new SpringPhotoView(viewGroup.getContext());
            // Without an inner photo view the page is returned without being added to viewGroup,
            // so it shows nothing.
            if (springPhotoView.getmSpringPhotoView() == null) {
                return springPhotoView;
            }
            springPhotoView.getmSpringPhotoView().setOnViewTapListener(new OnViewTapListener() {
                public final void onViewTap(View view, float x, float y) {
                    finishPopupWindow();
                }
            });
            // Lets the pager take over the drag once a zoomed image reaches its edge, so swiping
            // to the next page still works.
            springPhotoView.getmSpringPhotoView().setAllowParentInterceptOnEdge(true);
            if (mImageType == 0) {
                // The drawee matrix stays off until the image size is known: local branches turn
                // it on right after setting the image, and remote loads turn it on in
                // SpringPhotoLoadListener.onImageLoaded.
                springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(false);
                final String imageUrl = BannerImagePopActivity.this.imageUrlList.get(n);
                if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                    if (LocalBitmapLoader.isLocal(imageUrl)) {
                        DraweeView imageView = springPhotoView.getmSpringPhotoView();
                        Uri uri = Uri.parse(imageUrl);
                        Bitmap bitmap = LocalBitmapLoader.loadBitmap(uri);
                        // A null bitmap leaves the page empty, but the progress bar is still
                        // hidden.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(true);
                        if (springPhotoView.getmSpringPhotoViewProgressbar() != null) {
                            springPhotoView.getmSpringPhotoViewProgressbar().setVisibility(View.GONE);
                        }
                    }else{
                        ImageLoader.setLocalImage(imageUrl, springPhotoView.getmSpringPhotoView());
                        springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(true);
                        if (springPhotoView.getmSpringPhotoViewProgressbar() != null) {
                            springPhotoView.getmSpringPhotoViewProgressbar().setVisibility(View.GONE);
                        }
                    }
                } else {
                    ImageLoadConfig loadConfig = new ImageLoadConfig(springPhotoView.getmSpringPhotoView(), imageUrl);
                    // failureRes of 0 supplies no failure placeholder resource.
                    loadConfig.failureRes = 0;
                    loadConfig.listener = new SpringPhotoLoadListener(springPhotoView);
                    ImageLoader.displayImage(loadConfig);
                }
                // Long-press saving is only wired for image type 0; decoded file-path pages never
                // get it.
                if (mNeedLongPressEvent) {
                    // The view is captured when the image is long-pressed, so the listener saves
                    // what is drawn at that moment.
                    springPhotoView.getmSpringPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A fresh listener is made on each press, holding the view's drawing
                            // cache at that moment, so the saved image is whatever the page shows
                            // then, including zoom.
                            return new ImageSaveLongClickListener(ImagePagerAdapter.this, BitmapUtils.captureDrawingCache(v)).onLongClick(v);
                        }
                    });
                }
            } else {
                // Example: on a 1080x1920 screen the file is decoded toward 540x960, then rotated
                // by the angle read from its EXIF data before being shown.
                int readExifRotation = BitmapUtils.readExifRotation(imageUrlList.get(n));
                final Bitmap decodeSampledBitmap = BitmapUtils.decodeSampledBitmap(imageUrlList.get(n), ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
                springPhotoView.getmSpringPhotoView().setImageBitmap(BitmapUtils.rotateBitmap(decodeSampledBitmap, readExifRotation));
                if (springPhotoView.getmSpringPhotoViewProgressbar() != null) {
                    springPhotoView.getmSpringPhotoViewProgressbar().setVisibility(View.GONE);
                }
                springPhotoView.getmSpringPhotoView().setVisibility(View.VISIBLE);
            }
            // The returned object is the view itself, which is what isViewFromObject compares by
            // identity.
            viewGroup.addView(springPhotoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return springPhotoView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        /**
         * Completes a remote page once loading finishes: turns on the drawee matrix, passes the
         * image size to the view and hides the spinner.
         */
        private final class SpringPhotoLoadListener implements ImageLoadConfig.ImageLoadListener {
            private final SpringPhotoView springPhotoView;

            @Override
            public final void onImageLoaded(String str, ImageInfo imageInfo) {
                springPhotoView.getmSpringPhotoView().setEnableDraweeMatrix(true);
                if (imageInfo != null) {
                    // The loaded image's own width and height are handed to the view; when
                    // imageInfo is null the matrix is still enabled but no size is applied.
                    springPhotoView.getmSpringPhotoView().update(imageInfo.getWidth(), imageInfo.getHeight());
                }
                if (springPhotoView.getmSpringPhotoViewProgressbar() != null) {
                    springPhotoView.getmSpringPhotoViewProgressbar().setVisibility(View.GONE);
                }
            }

            @Override
            public final void onItemClick(View view, String str) {
                if (view == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                layoutParams.height = ScreenUtils.getScreenWidth();
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.color.white);
                if (springPhotoView.getmSpringPhotoViewProgressbar() != null) {
                    springPhotoView.getmSpringPhotoViewProgressbar().setVisibility(View.GONE);
                }
            }
            private SpringPhotoLoadListener(SpringPhotoView springPhotoView) {
                this.springPhotoView = springPhotoView;
            }
        }
    }

    /**
     * Called from every page's tap listener, so a single tap anywhere on an image closes the
     * screen.
     */
    public final void finishPopupWindow() {
        finish();
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }
}
