/* Stand-in for com.taobao.android.dinamicx.widget.recycler.StickyLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget.recycler;
import android.view.View;

public class StickyLayout {
    public int getChildCount() { return 0; }
    public View getChildAt(int a0) { return null; }
    public void removeView(View a0) { }
    public void addView(View a0, Object a1) { }
}
