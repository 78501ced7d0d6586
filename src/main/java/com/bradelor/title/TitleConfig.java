/*
 * Mutable settings object for a title bar. It covers text, colors, pixel sizes, style and layout
 * resource IDs, and icons for the left, center, right, search, tab and other icon slots, all held
 * as public fields. The text sizes are computed per instance by WebCookieManager.dp2px from 14, 18
 * and 13. The immersive, bottom line, absolute centering, auto padding and editable search flags
 * start true, while enableDark starts false.
 */
package com.bradelor.title;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.quanoto.modules.net.cookie.WebCookieManager;

/**
 * There is no constructor, so the defaults come only from field initializers. Every Drawable,
 * ColorStateList and String field starts null, and every style or layout ID without an initializer
 * starts at 0.
 */
public class TitleConfig {

    /**
     * 左Icon
     */
    public Drawable leftImage;

    /**
     * 左Text
     */
    public String leftText;

    /**
     * 左Text颜色
     */
    public ColorStateList leftTextColor;

    /**
     * 左Text大小（px）
     */
    public int leftTextSize = WebCookieManager.dp2px(14);

    /**
     * 左Text Appearance
     */
    public @StyleRes int leftTextAppearance;

    /**
     * 右Icon
     */
    public Drawable rightImage;

    /**
     * 右Text
     */
    public String rightText;

    /**
     * 右Text颜色
     */
    public ColorStateList rightTextColor;

    /**
     * 右Text大小（px）
     */
    public int rightTextSize = WebCookieManager.dp2px(14);

    /**
     * 右Text Appearance
     */
    public @StyleRes int rightTextAppearance;

    /**
     * 左ViewGroup 尺寸
     */
    public @LayoutRes int leftViewGroupId;

    /**
     * 右ViewGroup 尺寸
     */
    public @LayoutRes int rightViewGroupId;

    /**
     * 中间ViewGroup
     */
    public @LayoutRes int centerViewGroupId;

    /**
     * 标题
     */
    public String titleText;

    /**
     * 标题颜色
     */
    public ColorStateList titleTextColor;

    /**
     * 标题大小（px）
     */
    public int titleTextSize = WebCookieManager.dp2px(18);

    /**
     * 标题Style
     */
    public @StyleRes int titleTextAppearance;

    /**
     * 是否沉浸式
     */
    public boolean isImmersive = true;

    /**
     * 是否深色标题栏
     */
    public boolean enableDark;

    /**
     * 底部分割线
     */
    public boolean showBottomLine = true;

    /**
     * 中间view是否绝对居中
     */
    public boolean centerAbsolutely = true;

    /**
     * 中间区域是否自动留白
     */
    public boolean centerAutoPadding = true;

    /**
     * 搜索图标
     */
    public Drawable searchIcon;

    /**
     * 搜索Hint icon
     */
    public Drawable searchBarHintIcon;

    /**
     * 删除图标
     */
    public Drawable searchBarClearIcon;

    /**
     * 搜索Text
     */
    public String searchText;

    /**
     * 搜索hint文案
     */
    public String searchHint;

    /**
     * 搜索Hint颜色
     */
    public ColorStateList searchHintColor;


    /**
     * 搜索Text颜色
     */
    public ColorStateList searchTextColor;

    /**
     * 搜索背景
     */
    public Drawable searchBackground;

    /**
     * 搜索Text大小（px）
     */
    public int searchTextSize = WebCookieManager.dp2px(13);

    /**
     * 搜索Text Appearance
     */
    public @StyleRes int searchTextAppearance;

    /**
     * 是否可编辑
     */
    public boolean searchEditable = true;

    /**
     * 扫码Icon
     */
    public Drawable scanIcon;

    /**
     * 返回按钮
     */
    public Drawable backIcon;

    /**
     * 分享按钮
     */
    public Drawable shareIcon;

    /**
     * 关闭
     */
    public Drawable closeIcon;

    /**
     * 删除
     */
    public Drawable deleteIcon;

    /**
     * 消息
     */
    public Drawable messageIcon;

    /**
     * 设置
     */
    public Drawable settingIcon;

    /**
     * 更多
     */
    public Drawable menuIcon;

    /**
     * 选择
     */
    public Drawable checkBoxIcon;

    /**
     * 标题栏TabLayout
     */
    public @LayoutRes int tabLayout;

    /**
     * Has no initializer, so it is 0 until assigned.
     */
    public int mElementFlag;

    /**
     * Icons of the other left and right slots, read from the layout attributes.
     */
    public Drawable leftReturnIcon;
    public Drawable leftCustomIcon;
    public Drawable leftSecondaryIcon;
    public Drawable rightHelpIcon;
    public Drawable rightSecondaryIcon;
    public Drawable rightCustomIcon;
    public Drawable rightOtherIcon;

}
