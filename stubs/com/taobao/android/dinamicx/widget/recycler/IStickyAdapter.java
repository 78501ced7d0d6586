/* Stand-in for com.taobao.android.dinamicx.widget.recycler.IStickyAdapter (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget.recycler;
import androidx.recyclerview.widget.RecyclerView;

public interface IStickyAdapter {
    default boolean hasPreSticky(int a0) { return false; }
    default int getStickyPosition(int a0) { return 0; }
    default int getItemViewType(int a0) { return 0; }
    default void onBindStickyHolder(Object a0, int a1) { }
    default boolean isSticky(int a0) { return false; }
    default Object onCreateViewHolder(RecyclerView a0, int a1) { return null; }
}
