/* Stand-in for com.taobao.android.dinamicx.widget.DXLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;

public class DXLayout extends DXWidgetNode {
    public com.alibaba.fastjson.JSONArray listData;
}
