/* Stand-in for com.taobao.android.dinamicx.view.DXNativeFrameLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.view;
import android.widget.FrameLayout;
import android.content.Context;

public class DXNativeFrameLayout extends FrameLayout {
    public DXNativeFrameLayout(Context context) { super(context); }
}
