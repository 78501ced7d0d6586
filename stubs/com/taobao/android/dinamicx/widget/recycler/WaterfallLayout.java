/* Stand-in for com.taobao.android.dinamicx.widget.recycler.WaterfallLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget.recycler;

public class WaterfallLayout {
    public Object isReachTopEdge;
}
