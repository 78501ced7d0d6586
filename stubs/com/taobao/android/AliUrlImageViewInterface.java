/* Stand-in for com.taobao.android.AliUrlImageViewInterface (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;
import com.taobao.tao.image.ImageStrategyConfig;

public interface AliUrlImageViewInterface {
    default void setImageUrl(String a0) { }
    default void setSkipAutoSize(boolean skip) { }
    default void setAutoRelease(boolean autoRelease) { }
    default void setPlaceHoldForeground(android.graphics.drawable.Drawable drawable) { }
    default void setPlaceHoldImageResId(int resId) { }
    default void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) { }
    default void setStrokeWidth(float width) { }
    default void setStrokeColor(int color) { }
    default AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder(String module) { return new ImageStrategyConfigBuilderAdapter(); }
    default void setShape(int a0) { }
    default void setStrategyConfig(ImageStrategyConfig a0) { }
    default AliUrlImageViewInterface succListener(AliImageListener a0) { return this; }
    default void succListener(Object a0) { }
}
