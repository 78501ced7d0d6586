/* Stand-in for com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView (DinamicX SDK, not served to this build): a RecyclerView that keeps its page listener. */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;

public class DXNativeAutoLoopRecyclerView extends DXNativeRecyclerView {
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public DXNativeAutoLoopRecyclerView(Context context) { super(context); }

    public Parcelable getSaveInstanceState() { return onSaveInstanceState(); }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() { return onPageChangeListener; }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { onPageChangeListener = listener; }
}
