/* Stand-in for com.taobao.android.dinamicx.widget.DXTextInputWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import android.view.View;
import android.content.Context;

public class DXTextInputWidgetNode extends DXWidgetNode {
    public DXWidgetNode build(Object a0) { return null; }
    public int getDefaultValueForIntAttr(long a0) { return 0; }
    public void onClone(DXWidgetNode a0, boolean a1) { }
    public View onCreateView(Context a0) { return null; }
    public void onRenderView(Context a0, View a1) { }
    public void onSetIntAttribute(long a0, int a1) { }
    public void onSetStringAttribute(long a0, String a1) { }
    public int textGravity;
    public int keyboard;
    public Object text;
    public Object placeHolder;
}
