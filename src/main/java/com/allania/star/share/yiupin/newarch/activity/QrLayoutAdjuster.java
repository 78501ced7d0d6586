/*
 * Resizes a QR share card once its root has been measured, acting as a pre-draw listener on that
 * root. Each pass makes the image area a square as tall as the root is wide. An optional quality
 * tag gets a fixed-ratio band, the text area gets the remaining height, and the square QR box and
 * text columns are sized from those figures. The layout params passed in are changed in place and
 * reapplied. The listener removes itself once a pass finds the image height already equal to the
 * root width.
 */
package com.allania.star.share.yiupin.newarch.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanoto.modules.share.newarch.model.QRShareData;
import app.util.ScreenUtils;

/**
 * 二维码分享布局尺寸自适应
 */
public final class QrLayoutAdjuster implements ViewTreeObserver.OnPreDrawListener {
    public final RelativeLayout imageContainer;
    /**
     * Each params object is the one its view already holds; they are changed in place and pushed
     * back with setLayoutParams.
     */
    public final LinearLayout.LayoutParams imageContainerParams, textContainerParams, qualityTagParams,
            ewmContainerParams, textLeftContainerParams, textRightContainerParams;
    public final ImageView qualityTag;
    public final LinearLayout textContainer, textLeftContainer, textRightContainer;
    public final FrameLayout ewmContainer;
    public final LinearLayout rootLayout;
    public final QRShareData shareData;

    public QrLayoutAdjuster(final LinearLayout rootLayout, LinearLayout.LayoutParams imageContainerParams, RelativeLayout imageContainer,
                            QRShareData shareData, LinearLayout.LayoutParams qualityTagParams, ImageView qualityTag,
                            LinearLayout.LayoutParams textContainerParams, LinearLayout textContainer,
                            LinearLayout.LayoutParams ewmContainerParams, FrameLayout ewmContainer,
                            LinearLayout.LayoutParams textLeftContainerParams, LinearLayout textLeftContainer,
                            LinearLayout.LayoutParams textRightContainerParams, LinearLayout textRightContainer) {
        this.rootLayout = rootLayout;
        this.imageContainerParams = imageContainerParams;
        this.imageContainer = imageContainer;
        this.shareData = shareData;
        this.qualityTagParams = qualityTagParams;
        this.qualityTag = qualityTag;
        this.textContainerParams = textContainerParams;
        this.textContainer = textContainer;
        this.ewmContainerParams = ewmContainerParams;
        this.ewmContainer = ewmContainer;
        this.textLeftContainerParams = textLeftContainerParams;
        this.textLeftContainer = textLeftContainer;
        this.textRightContainerParams = textRightContainerParams;
        this.textRightContainer = textRightContainer;
    }

    @Override
    public boolean onPreDraw() {
        int rootWidth = rootLayout.getWidth(), rootHeight = rootLayout.getHeight();
        // If the root width no longer equals the height set earlier, the sizes are recomputed
        // instead of the listener being removed.
        if(imageContainerParams.height == rootWidth) { // 高度调整完成,不重复调整
            rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
        imageContainerParams.height = rootWidth;
        // Weight is zeroed so that weight distribution cannot stretch the fixed square height.
        imageContainerParams.weight = 0;
        imageContainer.setLayoutParams(imageContainerParams);


        int tagHeight = 0;
        if(shareData.showIllustrate) {
            // The tag keeps a 990:69 width-to-height ratio; for a 1080 px root, 1080 * 69 / 990 =
            // 75 after integer division.
            tagHeight = rootWidth * 69 / 990;
            qualityTagParams.width = rootWidth;
            qualityTagParams.height = tagHeight;
            qualityTag.setLayoutParams(qualityTagParams);
            qualityTag.setVisibility(View.VISIBLE);
        } else {
            qualityTag.setVisibility(View.GONE);
        }

        // The text area takes whatever height remains; with a 1080 x 1600 root and the tag shown,
        // 1600 - 1080 - 75 = 445.
        int textHeight = rootHeight - rootWidth - tagHeight;
        textContainerParams.height = textHeight;
        textContainerParams.weight = 0;
        textContainer.setLayoutParams(textContainerParams);

        // Example at 3 px per dp: (1080 - 3 * 45) / 2.36 = 400 px, before the height cap below.
        int edge = (int) ((rootWidth - 3 * ScreenUtils.dp2px(15.0f)) / 2.3600000000000003); // 二维码区域宽高
        // With 445 px of text height at 3 px per dp, the cap is 445 - 90 - 30 - 51 = 274, so edge
        // becomes 274.
        edge = Math.min(edge, textHeight - ScreenUtils.dp2px(15.0f) * 2 - ScreenUtils.dp2px(10.0f) - ScreenUtils.dp2px(17.0f)); // 不超过文字区域高度减去边距

        ewmContainerParams.width = ewmContainerParams.height = edge;
        ewmContainer.setLayoutParams(ewmContainerParams);

        textLeftContainerParams.width = edge;
        textLeftContainerParams.weight = 0;
        textLeftContainer.setLayoutParams(textLeftContainerParams);

        // This column gets weight rather than a fixed width, so it shares the row space the
        // fixed-width column leaves.
        textRightContainerParams.weight = 1;
        textRightContainer.setLayoutParams(textRightContainerParams);
        // Returning true lets the current frame draw; the new params take effect on a following
        // layout pass.
        return true;

    }
}
