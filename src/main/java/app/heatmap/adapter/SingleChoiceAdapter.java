/*
 * Backs a list of single-choice rows: getView reuses or inflates the platform single-choice
 * CheckedTextView for each item, then sets its text from items and its check from checkedList.
 */
package app.heatmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the heat-map settings list, one checkable row per entry; checkedList holds the check
 * state of each row in order.
 */
public final class SingleChoiceAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> items;
    /**
     * Assigned after construction and may be null or shorter than items.
     */
    public List<Boolean> checkedList;
    public int selectedPosition;

    public SingleChoiceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view is a row this adapter inflated.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items.get(position));
        // Rows without an entry show unchecked; for example, three items with checkedList [true]
        // check only row 0.
        row.setChecked(checkedList != null && position < checkedList.size() && checkedList.get(position));
        return row;
    }
}
