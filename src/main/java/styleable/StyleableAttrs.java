package styleable;

import com.zalmefen.yiupin.R;

/**
 * Attribute sets read by the widget kit's views through obtainStyledAttributes, indexed as the
 * views read them. An attribute that a layout leaves out gives the default that the view passes.
 */
public final class StyleableAttrs {

    /**
     * TitleLayout: 43 entries, read by index 0 to 42 (res/values/libs_title_attrs.xml).
     */
    public static final int[] titleLayout = {
        R.attr.tlLeftImage,
        R.attr.tlCenterAbsolutely,
        R.attr.tlCenterAutoPadding,
        R.attr.tlCenterLayout,
        R.attr.tlLeftCustomIcon,
        R.attr.tlMessageIcon,
        R.attr.tlElementFlag,
        R.attr.tlImmersive,
        R.attr.tlLeftSecondaryIcon,
        R.attr.tlLeftText,
        R.attr.tlLeftTextAppearance,
        R.attr.tlLeftTextColor,
        R.attr.tlLeftTextSize,
        R.attr.tlLeftLayout,
        R.attr.tlRightImage,
        R.attr.tlRightSecondaryIcon,
        R.attr.tlCheckBoxIcon,
        R.attr.tlRightCustomIcon,
        R.attr.tlRightText,
        R.attr.tlRightTextAppearance,
        R.attr.tlRightTextColor,
        R.attr.tlRightTextSize,
        R.attr.tlRightLayout,
        R.attr.tlBackIcon,
        R.attr.tlSearchBackground,
        R.attr.tlSearchClearIcon,
        R.attr.tlSearchIcon,
        R.attr.tlSearchEditable,
        R.attr.tlSearchHint,
        R.attr.tlSearchHintColor,
        R.attr.tlRightOtherIcon,
        R.attr.tlSearchText,
        R.attr.tlSearchTextAppearance,
        R.attr.tlSearchTextColor,
        R.attr.tlSearchTextSize,
        R.attr.tlLeftReturnIcon,
        R.attr.tlRightHelpIcon,
        R.attr.tlShowBottomLine,
        R.attr.tlTabLayout,
        R.attr.tlTitleText,
        R.attr.tlTitleTextAppearance,
        R.attr.tlTitleTextColor,
        R.attr.tlTitleTextSize
    };

    private StyleableAttrs() {
    }
}
