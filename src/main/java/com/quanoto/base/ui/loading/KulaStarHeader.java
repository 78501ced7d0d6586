/*
 * Pull-to-refresh header that shows an animated image, which plays only while a refresh runs. init
 * inflates the layout and attaches an image controller with autoplay off. When the final image is
 * set, the listener stores its Animatable, which onReleased starts and onFinish and
 * onDetachedFromWindow stop. The RefreshLayout callbacks forward to the parameterless
 * RefreshHeader forms, and the onMoving and onStateChanged forms here are empty. Until the image
 * has loaded, animatable is null and every start or stop is skipped.
 */
package com.quanoto.base.ui.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.refresh.internal.InternalAbstract;

import app.util.ScreenUtils;

import app.refresh.RefreshLayout;

import ui.refresh.RefreshHeader;

public class KulaStarHeader extends InternalAbstract implements RefreshHeader {

    private static final String PULL_TO_REFRESH = "下拉刷新";
    private static final String REFRESH_FINISH = "刷新完成";

    private QuanotoImageView mKulaRefreshImage;
    private LinearLayout mKulaRefreshLayout;
    private TextView mKulaRefreshText;
    /**
     * Null until the image pipeline reports the final image; written only from the controller
     * listener in init.
     */
    private Animatable animatable;
    private ValueAnimator mValueAnimator;

    public KulaStarHeader(Context context) {
        this(context, null);
    }

    public KulaStarHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KulaStarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Guards against null because the detach can happen before the image has finished loading.
     */
    private void clearAnim() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public int getMinHeight() {
        // The header is never shorter than 60 dp, converted to pixels for the current screen
        // density.
        return ScreenUtils.dp2px(60.0F);
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below can resolve them.
        inflate(getContext(), R.layout.kula_start_refresh_header, this);
        mKulaRefreshLayout = findViewById(R.id.kula_refresh_layout);
        mKulaRefreshImage = findViewById(R.id.kula_refresh_image);
        mKulaRefreshText = findViewById(R.id.kula_refresh_text);

        // Animation is not auto-played; it is started on release and stopped on finish
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(R.drawable.refresh_header_yp_xiong))
                .setAutoPlayAnimations(false)
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                        // Keeps the handle so later refresh callbacks can start and stop it; if
                        // the image never loads, this never runs and those calls do nothing.
                        KulaStarHeader.this.animatable = animatable;
                    }
                }).build();
        mKulaRefreshImage.setController(controller);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation when the header leaves the window, so it does not keep playing
        // off screen.
        clearAnim();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The InternalAbstract callbacks forward to the RefreshHeader forms, so both get
        // the same behavior.
        onReleased();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Lets the base class handle the move first, then passes only the offset to the empty
        // onMoving(int).
        onMoving(offset);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        onStateChanged(newState);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The success flag is ignored, so a failed and a successful refresh close after the same
        // delay.
        return onFinish();
    }

    @Override
    public int onFinish() {
        if (animatable != null) {
            animatable.stop();
        }
        // Delay in milliseconds before the header is closed
        return 300;
    }

    @Override
    public void onReleased() {
        if (animatable != null) {
            // Playback begins only when the user lets go of the drag; pulling alone never starts
            // it.
            animatable.start();
        }
    }

    @Override
    public void onMoving(int offset) {
    }

    @Override
    public void onStateChanged(RefreshState refreshState) {
    }

    @Override
    public void onGetResidueTime() {
        // Reports RefreshFinish through onStateChanged, which is empty in this class, so nothing
        // visible changes.
        onStateChanged(RefreshState.RefreshFinish);
    }
}
