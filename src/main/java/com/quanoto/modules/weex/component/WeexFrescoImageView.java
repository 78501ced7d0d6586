/*
 * Replaces Weex's image component with a WeexImageView whose drawee hierarchy does the scaling and
 * the rounding. The view starts in FIT_XY, the resize attribute maps to one of the hierarchy's
 * scale types, and the border radius properties become rounding parameters. Radii arrive in units
 * of a 750-wide design and are converted to pixels against the current screen width.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import app.util.ScreenUtils;

/**
 * 封装的weex-image组件
 */
public class WeexFrescoImageView extends WXImage {


    public WeexFrescoImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public ImageView initComponentHostView(@NonNull Context context) {

        WeexImageView weexImageView = new WeexImageView(context);
        weexImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Crops the drawn image to the padding box, so the image does not cover the padding.
        weexImageView.setCropToPadding(true);
        return weexImageView;
    }

    @Override
    public void setResize(String scaleType) {
        ScalingUtils.ScaleType scaleType1 = getResizeModeComp(scaleType);
        ((WeexImageView) getHostView()).getHierarchy().setActualImageScaleType(scaleType1);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            case "borderTopRadius":
                // Rounds only the top: the top-left and top-right corners get the radius and the
                // bottom corners stay square. After the break, the base class also receives the
                // property.
                Float topRadius = WXUtils.getFloat(param, null);
                if (topRadius != null) {
                    // Scales from the 750-unit design width. For example, 75 on a screen 1080
                    // pixels wide gives 75 / 750 * 1080 = 108 pixels.
                    topRadius = (topRadius / 750.0f) * ScreenUtils.getScreenWidth();
                    RoundingParams roundingParams = RoundingParams.fromCornersRadii(topRadius, topRadius, 0f, 0f);
                    ((WeexImageView) getHostView()).getHierarchy().setRoundingParams(roundingParams);
                }
                break;
            case "borderRadius":
                Float radius = WXUtils.getFloat(param, null);
                if (radius != null) {
                    radius = (radius / 750.0f) * ScreenUtils.getScreenWidth();
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
                    ((WeexImageView) getHostView()).getHierarchy().setRoundingParams(roundingParams);
                }

                // Returning true here keeps the base class from also handling borderRadius. A
                // value that cannot be read as a float is dropped without changing anything.
                return true;

        }

        return super.setProperty(key, param);
    }

    private ScalingUtils.ScaleType getResizeModeComp(String resizeMode) {
        // Empty or null input and any mode not listed below all give FIT_XY, the same as
        // "stretch".
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_XY;
        if (TextUtils.isEmpty(resizeMode)) {
            return scaleType;
        }

        switch (resizeMode) {
            case "contain":
                scaleType = ScalingUtils.ScaleType.FIT_CENTER;
                break;
            case "cover":
                scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                break;
            case "stretch":
                scaleType = ScalingUtils.ScaleType.FIT_XY;
                break;
            default:
                break;
        }
        return scaleType;
    }
}
