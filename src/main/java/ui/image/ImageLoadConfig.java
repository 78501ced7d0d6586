/*
 * Mutable settings for loading one image into a SimpleDraweeView: url, view, placeholder and
 * failure drawables, scale type, rounding fields, listener and a focus point.
 * RoundingParamsFactory reads the rounding fields, and a preset roundingParams makes it ignore the
 * radius and overlay fields.
 */
package ui.image;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import app.util.ScreenUtils;

/**
 * 图片Load时的依赖配置。占位图，加载失败时图，缩放类型，圆角大小与是否覆盖等等
 *
 */
public final class ImageLoadConfig {

    // 指定图片url
    public String imageUrl;

    // 指定视图
    public SimpleDraweeView view;

    // 缩放类型
    public ScalingUtils.ScaleType scaleType;

    // 占位图
    public int placeholderRes = R.drawable.image_default_bg;

    // 加载失败时ResourceID
    public int failureRes = R.drawable.image_default_bg;

    // 圆角配置信息
    public RoundingParams roundingParams;

    // 圆角大小
    public float cornerRadius;

    // 圆角四角参数
    public float cornerRadii[];

    // 圆角覆盖颜色
    public int overlayColor;

    // 加载监听
    public ImageLoadListener listener;

    public boolean autoPlay = false;

    // 默认为屏幕宽度
    public int focusX;

    public int focusY;

    // 是否定制化
    public boolean customized;

    public interface ImageLoadListener {

        /**
         * 图加载完毕
         */
        void onImageLoaded(String imageUrl, ImageInfo imageInfo);

        /**
         * 点击事件
         */
        void onItemClick(View view, String url);
    }

    /**
     * The focus defaults to (screen width, 0), and customized stays false until setFocusPoint is
     * called.
     */
    public ImageLoadConfig() {
        focusX = ScreenUtils.getScreenWidth();
        focusY = 0;
    }

    /**
     * Calls the no-argument constructor first so the default focus point is still set.
     */
    public ImageLoadConfig(SimpleDraweeView view, String imageUrl) {
        this();
        this.view = view;
        this.imageUrl = imageUrl;
    }

    /**
     * Marks the focus as customized and returns this so setters can be chained.
     */
    public final ImageLoadConfig setFocusPoint(int x, int y) {
        customized = true;
        this.focusX = x;
        this.focusY = y;
        return this;
    }
}
