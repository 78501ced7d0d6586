/*
 * Weex component that shows text built from HTML in a plain TextView. Props arrive through
 * setProperty, which converts each raw value with WXUtils and calls the typed setter. Keys it does
 * not handle, and gravity after it is applied, fall through to the base class. Font size values
 * are design pixels on a 750-wide viewport, scaled to device pixels.
 */
package com.quanoto.modules.weex.component.richtext;

import app.richtext.SpanTagHandler;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;
import com.taobao.weex.utils.WXViewUtils;

public class RichText extends WXComponent<TextView> {
    /**
     * The design width that fontSize is scaled against.
     */
    private int mViewPortWidth = 750;

    public RichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public TextView initComponentHostView(@NonNull Context context) {
        return new TextView(context);
    }

    @Override
    public void applyLayoutAndEvent(WXComponent component) {
        super.applyLayoutAndEvent(component);
    }

    @Override
    public float getLayoutHeight() {
        return super.getLayoutHeight();
    }

    @Override
    public void onFinishLayout() {
        super.onFinishLayout();
    }

    @WXComponentProp(name = "htmls")
    public void setHtmls(String s) {
        // Unlike setHtml, this uses no tag handler, so only tags that Html itself understands are
        // styled.
        getHostView().setText(Html.fromHtml(s));
    }

    @WXComponentProp(name = "fontSize")
    public void setFontSize(int fontSize) {
        TextView textView = getHostView();

        if (textView == null) {
            return;
        }

        // Zero or negative falls back to 32 design px. For example, fontSize 0 is treated as 32
        // before scaling.
        int fontPx = fontSize > 0 ? fontSize : 32;
        // Scales from the 750-wide design viewport to device pixels, then truncates to an int.
        int realFontSize = (int) WXViewUtils.getRealPxByWidth(fontPx, mViewPortWidth);
        // The size goes straight onto the Paint, as raw pixels.
        textView.getPaint().setTextSize(realFontSize);
    }

    @WXComponentProp(name = "html")
    public void setHtml(String str) {
        Context context = getContext();
        // SpanTagHandler is consulted for tags that Html does not handle itself. The cast assumes
        // the result is a Spannable.
        Spannable spannable = (Spannable) Html.fromHtml(str,
                null, new SpanTagHandler());
        getHostView().setText(spannable);
    }

    @WXComponentProp(name = "lineHeight")
    public void setLineHeight(int lineHeightPx) {
        TextView textView = getHostView();
        if (textView == null) {
            return;
        }

        if (lineHeightPx > 0) {
            // This adds the value as extra spacing in pixels, with multiplier 1.0. Zero or less
            // leaves the spacing unchanged.
            textView.setLineSpacing(lineHeightPx, 1.0F);
        }
    }

    public void setMaxLines(Integer maxLines) {

        TextView textView = getHostView();

        if (textView == null) {
            return;
        }

        // setProperty passes only non-null values here. Any positive count also turns on end
        // ellipsis.
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setTextOverFlow(String strValue) {
        TextView textView = getHostView();
        if (textView == null) {
            return;
        }
        // Only "ellipsis" has an effect. Other values leave the current ellipsize setting as it is
        // rather than clearing it.
        if (strValue != null && !strValue.equals("")) {
            if (strValue.equals("ellipsis")) {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            case "html":
                String html = WXUtils.getString(param, "");
                setHtml(html);
                return true;
            case "fontSize":
                // Unlike the other numeric keys, this uses getInt. A null result skips the call,
                // but the key still counts as handled.
                Integer fontSize = WXUtils.getInt(param);
                if (fontSize != null) {
                    setFontSize(fontSize);
                }
                return true;
            case "lineHeight":
                Integer lineheight = WXUtils.getInteger(param, null);
                if (lineheight != null) {
                    setLineHeight(lineheight);
                }
                return true;
            case "lines":
                Integer lines = WXUtils.getInteger(param, null);
                if (lines != null) {
                    setMaxLines(lines);
                }
                return true;
            case "gravity":
                // A missing value defaults to "l". The codes are: l left, r right, c center, cl
                // and cr vertically centered left or right. Unknown codes change nothing.
                String gravity = WXUtils.getString(param, "l");
                if ("l".equals(gravity)) {
                    getHostView().setGravity(Gravity.LEFT);
                }
                if ("r".equals(gravity)) {
                    getHostView().setGravity(Gravity.RIGHT);
                }
                if ("c".equals(gravity)) {
                    getHostView().setGravity(Gravity.CENTER);
                }
                if ("cl".equals(gravity)) {
                    getHostView().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                if ("cr".equals(gravity)) {
                    getHostView().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                // gravity breaks instead of returning, so the base class also receives this key.
                break;
            case "textOverflow":
                String textOverFlow = WXUtils.getString(param, "");
                if (textOverFlow != null && !textOverFlow.equals("")) {
                    setTextOverFlow(textOverFlow);
                }
                return true;
            default:
                break;
        }
        // Reached for unhandled keys and for gravity.
        return super.setProperty(key, param);
    }
}
