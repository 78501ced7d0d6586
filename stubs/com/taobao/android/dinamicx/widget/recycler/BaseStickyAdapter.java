/* Stand-in for com.taobao.android.dinamicx.widget.recycler.BaseStickyAdapter (DinamicX SDK, not served to this build): an adapter that lists its changed sticky positions. */
package com.taobao.android.dinamicx.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<Integer> stickChangedList = new ArrayList<>();
}
