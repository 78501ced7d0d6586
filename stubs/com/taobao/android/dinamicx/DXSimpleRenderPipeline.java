/* Stand-in for com.taobao.android.dinamicx.DXSimpleRenderPipeline (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

public class DXSimpleRenderPipeline {
    public final DXEngineContext engineContext;
    public final int renderType;
    public final String pipelineId;

    public DXSimpleRenderPipeline(DXEngineContext engineContext, int renderType, String pipelineId) {
        this.engineContext = engineContext;
        this.renderType = renderType;
        this.pipelineId = pipelineId;
    }

    public void renderWidgetNode(DXWidgetNode a0, Object a1, DXNativeFrameLayout a2, DXRuntimeContext a3, int a4, int a5, int a6, int a7) { }
}
