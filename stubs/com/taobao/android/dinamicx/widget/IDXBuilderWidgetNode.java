/* Stand-in for com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object a0);
}
