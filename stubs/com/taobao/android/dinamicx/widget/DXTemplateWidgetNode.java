/* Stand-in for com.taobao.android.dinamicx.widget.DXTemplateWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXTemplateWidgetNode extends DXWidgetNode {
    public DXWidgetNode deepCopyChildNode(DXRuntimeContext a0) { return null; }
}
