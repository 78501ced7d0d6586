/*
 * Applies a DXImageWidgetNode image option to an ImageView that must implement
 * AliUrlImageViewInterface. It sets the URL, sizing, placeholder, corner, border and height-limit
 * strategy, then installs a success listener. When the option carries a listener, a successful
 * load records the image's width-to-height ratio under the listener's real image URL. It then
 * marks the widget node of the listener's runtime context as needing layout.
 */
package com.taobao.android.dinamicx;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taobao.android.AliImageEvent;
import com.taobao.android.AliImageListener;
import com.taobao.android.AliImageStrategyConfigBuilderInterface;
import com.taobao.android.AliImageSuccEvent;
import com.taobao.android.AliUrlImageViewInterface;
import com.taobao.android.ImageStrategyConfigBuilderAdapter;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode$1;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;
import com.taobao.tao.image.ImageStrategyConfig;

public class AliDXImageViewImpl implements IDXWebImageInterface {
    public void setImage(ImageView imageView, String url, DXImageWidgetNode.ImageOption imageOption){
        // The cast throws ClassCastException if the view does not implement
        // AliUrlImageViewInterface.
        AliUrlImageViewInterface aliUrlimageView = (AliUrlImageViewInterface) imageView;
        if (imageOption.isNeedSetImageUrl) {
            aliUrlimageView.setImageUrl(url);
        }
        // Auto-sizing is skipped for animated images and for images forced to original size.
        aliUrlimageView.setSkipAutoSize(imageOption.animated || imageOption.forceOriginal);
        aliUrlimageView.setAutoRelease(imageOption.autoRelease);
        aliUrlimageView.setPlaceHoldForeground(imageOption.placeHolder);
        aliUrlimageView.setPlaceHoldImageResId(imageOption.placeHolderResId);
        if (imageOption.isNeedClipRadius) {
            // The radii array is passed in the order 0, 1, 3, 2, so its third and fourth entries
            // trade places on the way into setCornerRadius.
            aliUrlimageView.setCornerRadius(imageOption.cornerRadii[0], imageOption.cornerRadii[1], imageOption.cornerRadii[3], imageOption.cornerRadii[2]);
            aliUrlimageView.setShape(1);
        }
        if (imageOption.isNeedBorderWidth) {
            aliUrlimageView.setStrokeWidth(imageOption.borderWidth);
        }
        if (imageOption.isNeedBorderColor) {
            aliUrlimageView.setStrokeColor(imageOption.borderColor);
        }
        // A strategy config is built only when size limiting is requested and sizeType is exactly
        // "heightLimit"; any other size type leaves the strategy untouched.
        if(imageOption.isNeedLimitSize && "heightLimit".equals(imageOption.sizeType)) {
            AliImageStrategyConfigBuilderInterface aliBuilder = aliUrlimageView.newImageStrategyConfigBuilder(imageOption.module);
            ImageStrategyConfigBuilderAdapter adapter = (ImageStrategyConfigBuilderAdapter) aliBuilder;
            adapter.mBuilder.sizeLimitType = ImageStrategyConfig.SizeLimitType.valueOf("HEIGHT_LIMIT");
            ImageStrategyConfig strategy = new ImageStrategyConfig(adapter.mBuilder, null);
            aliUrlimageView.setStrategyConfig(strategy);
        }

        if (imageOption.listener != null) {
            aliUrlimageView.succListener(new AliImageListener<AliImageSuccEvent>() {
                @Override
                public boolean onHappen(AliImageEvent event) {
                    AliImageSuccEvent succEvent = (AliImageSuccEvent) event;
                    Drawable drawable = succEvent.getDrawable();
                    // The cast assumes the option's listener is a DXImageWidgetNode$1; its
                    // captured URL gives the cache key, and its outer node gives the runtime
                    // context.
                    DXImageWidgetNode$1 listener = (DXImageWidgetNode$1) imageOption.listener;
                    // cache the width/height ratio of the loaded image for later layout
                    if (drawable != null) {
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        // A zero or negative height is skipped to avoid dividing by zero; an image
                        // of 400 by 200 caches the ratio 2.0.
                        if (intrinsicHeight > 0) {
                            DXImageWidgetNode.imageRatioCache.put(listener.val$realImageUrl,
                                    (double) intrinsicWidth / intrinsicHeight);
                        }
                    }
                    DXWidgetNode widgetNode = listener.this$0.dXRuntimeContext.getWidgetNode();
                    if (widgetNode != null) {
                        widgetNode.setNeedLayout(true);
                    }
                    return false;
                }
            });
        } else {
            aliUrlimageView.succListener(null);
        }
    }


}
