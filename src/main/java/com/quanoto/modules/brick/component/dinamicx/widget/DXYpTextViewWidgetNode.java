/*
 * A DinamicX text widget with an extra integer attribute (id -1589356413427545047L) that controls
 * text weight. The value is stored in fontWeight and applied after the base class has rendered the
 * view. 0 and -1 give normal text, 1 gives faux bold drawn by the paint, and 2 gives the bold
 * system typeface. Cloning copies the value, and the attribute's default is 0.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 扩展文本控件，支持文字粗细（fontWeight）属性
 */

public class DXYpTextViewWidgetNode extends DXTextViewWidgetNode {

    //文字粗细，默认为0
    public int fontWeight = 0;

    @Override
    public DXWidgetNode build(Object object) {
        return new DXYpTextViewWidgetNode();
    }

    @Override
    public int getDefaultValueForIntAttr(long attrId) {
        // Resetting the weight attribute falls back to 0, which is normal weight.
        if (attrId == -1589356413427545047L) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(attrId);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean recursive) {
        // A node of a different type is ignored, so not even the base fields are copied.
        if (widgetNode == null || !(widgetNode instanceof DXYpTextViewWidgetNode)) {
            return;
        }
        super.onClone(widgetNode, recursive);
        // Reads the weight from the given node into this one.
        this.fontWeight = ((DXYpTextViewWidgetNode) widgetNode).fontWeight;
    }

    @Override
    public View onCreateView(Context context) {
        // Always a DXNativeTextView, so onRenderView's TextView check passes for views made here.
        return new DXNativeTextView(context);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // Runs after the base render, so the weight settings below override any typeface the base
        // class applied.
        super.onRenderView(context, view);
        if (view!=null && view instanceof TextView) {
            TextView textView = (TextView) view;
            switch (fontWeight){
                case 0:
                    // Fake bold has to be cleared explicitly, because a reused view may still
                    // carry it from value 1.
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    // Bolds by stroking the normal typeface, which also works for fonts that have
                    // no bold face.
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    textView.getPaint().setFakeBoldText(false);
                    // Uses the system default bold typeface instead of paint emboldening.
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case -1:
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                // Any other value leaves the view exactly as the base render left it.
                default:
                    break;
            }
        }
    }

    @Override
    public void onSetIntAttribute(long attrId, int value) {
        if (attrId == -1589356413427545047L) {
            //自定义属性 fontWeight
            fontWeight = value;
        } else {
            //其他属性交由父类处理
            super.onSetIntAttribute(attrId, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXYpTextViewWidgetNode();
        }
    }
}
