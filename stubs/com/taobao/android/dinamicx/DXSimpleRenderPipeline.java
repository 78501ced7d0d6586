/* Stand-in for com.taobao.android.dinamicx.DXSimpleRenderPipeline (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

public class DXSimpleRenderPipeline {
    public void renderWidgetNode(DXWidgetNode a0, Object a1, DXNativeFrameLayout a2, DXRuntimeContext a3, int a4, int a5, int a6, int a7) { }
}
