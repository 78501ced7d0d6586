/*
 * Text node whose native text is shown as HTML. setNativeText lets the parent set the plain text
 * first. It then replaces that text with the result of Html.fromHtml on the string rewritten by
 * HtmlTagHandler.overrideTags, passing the same handler for custom tags.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quanoto.base.ui.HtmlTagHandler;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 将文本按HTML解析显示的文本节点
 */

public class DXYPSimpleRichTextWidgetNode extends DXTextViewWidgetNode {

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public View onCreateView(Context context) {
        return new DXNativeTextView(context);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    public void setNativeText(TextView textView, CharSequence text) {
        super.setNativeText(textView, text);
        HtmlTagHandler tagHandler = new HtmlTagHandler();
        // The same handler instance both rewrites the tags and is passed to Html.fromHtml as the
        // tag handler, and a fresh one is made on every call.
        textView.setText(Html.fromHtml(tagHandler.overrideTags(text.toString()), null, tagHandler));
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXYPSimpleRichTextWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXYPSimpleRichTextWidgetNode();
    }
}
