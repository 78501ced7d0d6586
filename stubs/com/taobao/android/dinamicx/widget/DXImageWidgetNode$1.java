/* Stand-in for com.taobao.android.dinamicx.widget.DXImageWidgetNode$1 (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;

public class DXImageWidgetNode$1 {
    public String val$realImageUrl;
    public DXImageWidgetNode this$0;
}
