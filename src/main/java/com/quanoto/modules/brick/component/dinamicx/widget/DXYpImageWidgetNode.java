/*
 * Image node that, when no placeholder drawable has been set, fills in the app's img_placeholder
 * drawable before the parent renders the view.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanoto.base.R;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXYpImageWidgetNode extends DXImageWidgetNode {

    public DXYpImageWidgetNode() {
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(@Nullable Object o) {
            return new DXYpImageWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(@Nullable Object o) {
        return new DXYpImageWidgetNode();
    }

    @Override
    public void onRenderView(Context context, View view) {
        // The assignment must come before super.onRenderView so the parent sees the placeholder;
        // it then stays set on the node for later renders.
        if (placeHolder == null) {
            placeHolder = context.getResources().getDrawable(R.drawable.img_placeholder);
        }
        super.onRenderView(context, view);
    }
}
