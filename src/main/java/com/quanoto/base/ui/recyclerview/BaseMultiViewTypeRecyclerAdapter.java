/*
 * Abstract RecyclerView adapter that shows the rows of dataList and, while loadMoreEnabled is set,
 * one more load-more row after them whose holder is assigned from outside. MessageCallback holds
 * the mutation paths: each message code inserts, updates, removes, clears or replaces items in
 * dataList and then sends the matching RecyclerView change notification, falling back to
 * notifyDataSetChanged when that notification throws. Subclasses provide the single data holder
 * type through createDataViewHolder and fill it in bindDataViewHolder, and getItemViewType calls
 * prepareDataItem before returning each data view type. In grid and staggered layouts, every
 * non-data row is stretched across the full width.
 */
package com.quanoto.base.ui.recyclerview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.collection.CollectionUtils;
import app.util2.CommonUtils;
import handler.DetectorConfig;
import loadmore.ClassifyItemClickListener;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiViewTypeRecyclerAdapter<Data> extends RecyclerView.Adapter {

    /**
     * Header holders are looked up with the view type (0-999) as the list index, so view type 2
     * returns headerViewHolders.get(2).
     */
    public ArrayList<RecyclerView.ViewHolder> headerViewHolders = new ArrayList<>();
    /**
     * Footer holders are looked up with the view type minus 1000, so view type 1001 returns
     * footerViewHolders.get(1).
     */
    public ArrayList<RecyclerView.ViewHolder> footerViewHolders = new ArrayList<>();
    /**
     * Holder returned for view type 2000, the row right after the data; messages 11 and 12 change
     * the visibility of its itemView.
     */
    public ClassifyItemClickListener loadMoreHolder;
    /**
     * When true, getItemCount adds one row at index dataList.size() for the load-more holder.
     */
    public boolean loadMoreEnabled = false;
    /**
     * Built around a MessageCallback; HorizontalRecyclerView posts codes 11 and 12 through its
     * handler field.
     */
    public DetectorConfig uiHandler = new DetectorConfig(new MessageCallback());

    /**
     * Backing list for the data rows; adapter positions 0 to size-1 map directly to its indices,
     * and MessageCallback sends a notification right after each change it makes.
     */
    public ArrayList<Data> dataList = new ArrayList<>();

    public abstract void prepareDataItem();
    public abstract RecyclerView.ViewHolder createDataViewHolder();
    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Dispatches on msg.what; obj carries an item or a list, and arg1 carries a position for the
     * cases that use one.
     */
    public final class MessageCallback implements Handler.Callback {
        @SuppressWarnings("unchecked")
        @Override
        public final boolean handleMessage(Message msg) {
            Object obj = msg.obj;
            int position = msg.arg1;
            switch (msg.what) {
                // insert one item at the head
                case 1:
                    if (CommonUtils.isNotEmpty(obj)) {
                        addItem((Data) msg.obj, 0);
                    }
                    break;
                // insert a list at the head
                case 2:
                    if (CommonUtils.isNotEmpty(obj)) {
                        addItems((List<Data>) obj, 0);
                    }
                    break;
                // append one item at the tail
                case 3:
                    if (CommonUtils.isNotEmpty(obj)) {
                        addItem((Data) msg.obj, dataList.size());
                    }
                    break;
                // append a list at the tail
                case 4:
                    if (CommonUtils.isNotEmpty(obj)) {
                        addItems((List<Data>) obj, dataList.size());
                    }
                    break;
                // insert at the position in arg1
                case 5:
                    // With no usable obj, only the insertion at arg1 is announced, and dataList is
                    // not changed here.
                    if (CommonUtils.isNotEmpty(obj)) {
                        addItem((Data) obj, position);
                    } else if (position >= 0) {
                        notifyInserted(position);
                    }
                    break;
                // update by item or by position
                case 6:
                    if (CommonUtils.isNotEmpty(obj)) {
                        // indexOf returns -1 for an item that is not in the list, and the bounds
                        // check in updateItem drops it.
                        updateItem(dataList.indexOf(obj));
                    } else if (position >= 0) {
                        updateItem(position);
                    }
                    break;
                // remove by item or by position
                case 7:
                    if (CommonUtils.isNotEmpty(obj)) {
                        // As with updates, an item that is not in the list gives -1, so nothing is
                        // removed.
                        removeItem(dataList.indexOf(obj));
                    } else if (position >= 0) {
                        removeItem(position);
                    }
                    break;
                // clear all items
                case 8:
                    // The size is read before clear so the range covers every removed row; for
                    // example, 5 rows give notifyItemRangeRemoved(0, 5).
                    final int count = dataList.size();
                    dataList.clear();
                    try {
                        notifyItemRangeRemoved(0, count);
                    } catch (Exception e) {
                        DebugLog.logWarning("notifyItemRangeRemoved failure");
                        e.printStackTrace();
                        notifyDataSetChanged();
                    }
                    break;
                case 9:
                    notifyDataSetChanged();
                    break;
                // show the load-more footer
                case 11:
                    // Showing needs load-more enabled and a holder, while hiding below only needs
                    // the holder.
                    if (loadMoreEnabled && loadMoreHolder != null) {
                        loadMoreHolder.itemView.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    }
                    break;
                // hide the load-more footer
                case 12:
                    if (loadMoreHolder != null) {
                        loadMoreHolder.itemView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                    break;
                // replace the whole data list
                case 10:
                    if (CommonUtils.isNotEmpty(obj)) {
                        List<Data> updatedDataList = (List<Data>) obj;
                        dataList.clear();
                       if (!CollectionUtils.isEmpty(updatedDataList)) {
                            dataList.addAll(updatedDataList);
                       }
                       notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
            // defines.
            return false;
        }

        public final void addItem(Data newData, int position) {
            if (newData == null) {
                return;
            }
            // The position may equal the size, which appends: with 3 items, 3 appends and 4 is
            // logged and dropped.
            if (position < 0 || position > dataList.size()) {
                DebugLog.logWarning("Position is out of bounds in the list");
                return;
            }
            dataList.add(position, newData);
            notifyInserted(position);
        }

        public final void updateItem(int position) {
            // Unlike addItem, the position must be below the size because it names an existing
            // row.
            if (position < 0 || position >= dataList.size()) {
                return;
            }
            // If the targeted notification throws, a full notifyDataSetChanged is used instead;
            // every notification in this class has the same fallback.
            try {
                notifyItemChanged(position);
            } catch (Exception e) {
                DebugLog.logWarning("notifyItemChanged update failure");
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }

        public final Data removeItem(int position) {
            if (position < 0 || position >= dataList.size()) {
                return null;
            }
            // The item leaves dataList before the removal is announced, so the item count already
            // matches when RecyclerView asks for it.
            Data data = dataList.remove(position);
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                DebugLog.logWarning("notifyItemRemoved remove failure");
                e.printStackTrace();
                notifyDataSetChanged();
            }
            // Returns the removed item, or null when the position is out of range.
            return data;
        }

        /**
         * Changes no data itself; addItem calls it after inserting, and case 5 may call it without
         * inserting.
         */
        public final void notifyInserted(int position) {
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                DebugLog.logWarning("notifyItemInserted failure");
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }

        public final void addItems(List<Data> list, int offset) {
            if (list == null || list.isEmpty()) {
                DebugLog.logWarning("The given list is empty.");
                return;
            }
            if (offset < 0 || offset > dataList.size()) {
                DebugLog.logWarning("The given position is out of bounds " + offset + "/" + dataList.size());
                return;
            }
            // For example, with 4 items, offset 2 and a list of 3, the new items take indices 2-4
            // and notifyItemRangeInserted(2, 3) runs.
            dataList.addAll(offset, list);
            try {
                notifyItemRangeInserted(offset, list.size());
            } catch (Exception e) {
                DebugLog.logWarning("notifyItemRangeInserted insertList failure");
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }
    }

    public final int getDataCount() {
        return dataList.size();
    }

    /**
     * True only for indices backed by dataList; the load-more row at size() and every index past
     * it are false.
     */
    public final boolean isDataPosition(int position) {
        return position >= 0 && position < dataList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound; the load-more holder keeps whatever state messages 11 and 12
        // gave it.
        if (isDataPosition(position)) {
            bindDataViewHolder(holder, position);
        } else if (position == 2000) {
            getDataCount();
        }
    }

    @Override
    public final long getItemId(int position) {
        // Data rows use their position as the id, and other rows get NO_ID.
        return isDataPosition(position) ? position : RecyclerView.NO_ID;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types: 0-999 headers, 1000-1999 footers, 2000 load more, 2001 and up data
        //add data holder
        if (viewType >= 2001) {
            // Each data request creates a new holder, while the header, footer and load-more
            // holders are prebuilt instances returned as they are.
            return createDataViewHolder();
        } else if (viewType >= 0
                && viewType < 1000) {
            return headerViewHolders.get(viewType);
        } else if (viewType >= 1000
                && viewType < 2000) {
            return footerViewHolders.get(viewType - 1000);
        } else if (viewType == 2000) {
            return loadMoreHolder;
        } else {
            DebugLog.logWarning("No available view holder match! Internal view type: " + viewType);
            return null;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup; with 3 spans, a data row takes 1 span and the
        // load-more row takes all 3.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows take a single span. Every other row takes the full span count.
                    return isDataPosition(position) ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int dataSize = getDataCount();

        // prepareDataItem runs for each data position before the shared type is returned.
        if (position >= 0 && position < dataSize) {
            prepareDataItem();
            // all data items share one view type
            return 2001;
        }

        // The index right after the data is the load-more row, which is requested only when
        // loadMoreEnabled adds it to the count.
        if (position == dataSize) {
            return 2000;
        }

        // onCreateViewHolder has no holder for -1; it logs the type and returns null.
        return -1;
    }

    @Override
    public final int getItemCount() {
        int dataSize = getDataCount();

        // plus one for loading footer
        return dataSize + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position decides, so a holder attached at index dataList.size() becomes full
        // span in a staggered grid.
        int position = holder.getLayoutPosition();
        if (!isDataPosition(position)) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof  StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredLp =
                        (StaggeredGridLayoutManager.LayoutParams) lp;
                staggeredLp.setFullSpan(true);
            }
        }
    }

}
