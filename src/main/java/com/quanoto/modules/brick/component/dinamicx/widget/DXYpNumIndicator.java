/*
 * Page-number indicator for a carousel, drawn as a TextView that reads current/total. Attributes
 * arrive through onSetIntAttribute and onSetStringAttribute, are copied between nodes in onClone,
 * and are applied in onRenderView. After that, a page-change event updates pageIndex and rewrites
 * the text of the view held by the runtime context through fillText.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * description: 自定义轮播图 数字指引
 */
public class DXYpNumIndicator extends DXWidgetNode {

    public int pageCount;
    /**
     * Zero-based; fillText adds one before showing it.
     */
    public int pageIndex = 0;
    public String split = "/";
    public int textColor = 0xffffff;
    public float textSize;

    public DXYpNumIndicator() {

    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXYpNumIndicator();
    }

    @Override
    public int getDefaultValueForIntAttr(long attrId) {
        if (attrId == 7816489696776271262L) {
            return 0;
        } else if (attrId == 5737767606580872653L) {
            return 0xffffff;
        }
        return super.getDefaultValueForIntAttr(attrId);
    }

    @Override
    public String getDefaultValueForStringAttr(long attrId) {
        // Any other string attribute defaults to the empty string rather than to the parent's
        // default.
        if (attrId == 19481018728017L) {
            return "/";
        }
        return "";
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXYpNumIndicator)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        pageCount = ((DXYpNumIndicator) dxWidgetNode).pageCount;
        pageIndex = ((DXYpNumIndicator) dxWidgetNode).pageIndex;
        split = ((DXYpNumIndicator) dxWidgetNode).split;
        textColor = ((DXYpNumIndicator) dxWidgetNode).textColor;
        textSize = ((DXYpNumIndicator) dxWidgetNode).textSize;
    }

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public boolean onEvent(DXEvent event) {
        // The parent gets the event first; if it consumes it, the index is left alone.
        if (super.onEvent(event)) {
            return true;
        }
        // 翻页事件
        if (event.eventId == -8975195222378757716L) {
            // With no page count the event is still consumed, but pageIndex and the text stay
            // unchanged.
            if (pageCount <= 0) {
                return true;
            }
            pageIndex = ((DXPageChangeEvent) event).pageIndex;
            TextView textView = (TextView) dXRuntimeContext.getNativeView();
            if (textView != null) {
                fillText(textView);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // tryFetchDarkModeColor is given textColor as its fallback colour.
            tv.setTextColor(tryFetchDarkModeColor("textColor", 0, textColor));
            fillText(tv);
        }
    }

    public final void fillText(TextView tv) {
        // Arithmetic runs left to right before concatenation, so pageIndex 2, split "/" and
        // pageCount 5 give "3/5", not "21/5".
        tv.setText(pageIndex + 1 + split + pageCount);
    }


    @Override
    public void onSetIntAttribute(long attributeId, int value) {
        if (attributeId == 7816476278377541039L) {
            pageCount = value;
        } else if (attributeId == 7816489696776271262L) {
            pageIndex = value;
        } else if (attributeId == 5737767606580872653L) {
            textColor = value;
        } else if (attributeId == 6751005219504497256L) {
            // A positive size is kept as pixels; zero or negative falls back to 12dp converted to
            // pixels with the engine context.
            if (value > 0) {
                textSize = value;
            } else {
                textSize = DXScreenTool.dip2px(DinamicXEngine.context, 12);
            }
        }
    }

    @Override
    public void onSetStringAttribute(long attributeId, String value) {
        if (attributeId == 19481018728017L) {
            split = value;
        }
    }

    /**
     * Returns a fresh indicator node, as the node's own build does.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXYpNumIndicator();
        }
    }
}
