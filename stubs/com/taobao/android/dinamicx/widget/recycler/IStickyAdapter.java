/* Stand-in for com.taobao.android.dinamicx.widget.recycler.IStickyAdapter (DinamicX SDK, not served to this build): an adapter whose
 * section headers stick to the top of the list: which positions are headers, which header a position falls under, and the header's
 * view holder. By default there are none. */
package com.taobao.android.dinamicx.widget.recycler;
import androidx.recyclerview.widget.RecyclerView;

public interface IStickyAdapter {
    default boolean hasPreSticky(int position) { return false; }
    default int getStickyPosition(int position) { return -1; }
    default int getItemViewType(int position) { return 0; }
    default void onBindStickyHolder(RecyclerView.ViewHolder holder, int position) { }
    default boolean isSticky(int position) { return false; }
    default RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) { return null; }
}
