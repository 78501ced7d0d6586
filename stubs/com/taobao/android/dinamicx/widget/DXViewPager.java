/* Stand-in for com.taobao.android.dinamicx.widget.DXViewPager (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;

public class DXViewPager extends DXLayout {
    public int getMeasuredWidth() { return 0; }
    public int getMeasuredHeight() { return 0; }
}
