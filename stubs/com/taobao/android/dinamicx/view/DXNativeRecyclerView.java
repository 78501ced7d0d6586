/* Stand-in for com.taobao.android.dinamicx.view.DXNativeRecyclerView (DinamicX SDK, not served to this build): a plain RecyclerView. */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public class DXNativeRecyclerView extends RecyclerView {
    public DXNativeRecyclerView(Context context) { super(context); }

    /** Scrolls by the given offset once the next layout is done. */
    public void needScrollAfterLayout(final int offsetX, final int offsetY, int contentWidth, int contentHeight) {
        post(() -> scrollBy(offsetX, offsetY));
    }
}
