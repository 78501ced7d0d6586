/* Stand-in for com.taobao.android.dinamicx.widget.DXRecyclerLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import com.taobao.android.dinamicx.expression.event.DXRecyclerEvent;

public class DXRecyclerLayout extends DXScrollerLayout {
    public boolean mShouldScroll;
    public int mToPosition;
    public String userId;
    public void postEvent(DXRecyclerEvent a0) { }
}
