/* Stand-in for com.taobao.android.dinamicx.widget.DXTextViewWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import android.widget.TextView;
import android.view.View;
import android.content.Context;

public class DXTextViewWidgetNode extends DXWidgetNode {
    public void onBindEvent(Context a0, View a1, long a2) { }
    public View onCreateView(Context a0) { return null; }
    public void onMeasure(int a0, int a1) { }
    public void onRenderView(Context a0, View a1) { }
    public void setNativeText(TextView a0, CharSequence a1) { }
    /**
     * This stub returns null; the SDK returns a new DXTextViewWidgetNode.
     */
    public DXWidgetNode build(Object a0) { return null; }
    public int getDefaultValueForIntAttr(long a0) { return 0; }
    public void onClone(DXWidgetNode a0, boolean a1) { }
    public void onSetIntAttribute(long a0, int a1) { }
}
