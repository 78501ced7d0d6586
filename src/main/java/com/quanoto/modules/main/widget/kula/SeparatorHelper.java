package com.quanoto.modules.main.widget.kula;

import android.view.View;
import android.view.ViewGroup;

import com.quanoto.base.util.ColorUtils;
import com.quanoto.base.util.ScreenUtils;
import com.zalmefen.yiupin.R;

/**
 * Draws the separator above a home row from the row's styleType: 0 shows none, 1 a thin divider
 * line, any other style a 10 dp gap in the page background colour.
 */
final class SeparatorHelper {

    private SeparatorHelper() {
    }

    static void apply(View separator, int styleType) {
        if (separator == null) {
            return;
        }
        if (styleType == 0) {
            separator.setVisibility(View.GONE);
            return;
        }
        int height = styleType == 1 ? 1 : ScreenUtils.dpToPx(10f);
        ViewGroup.LayoutParams params = separator.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            separator.setLayoutParams(params);
        }
        separator.setBackgroundColor(styleType == 1 ? 0xFFE5E5E5 : ColorUtils.getColor(R.color.color_F5F5F5));
        separator.setVisibility(View.VISIBLE);
    }

    static void setSeparatorStyle(View separator, int styleType) {
        apply(separator, styleType);
    }
}
