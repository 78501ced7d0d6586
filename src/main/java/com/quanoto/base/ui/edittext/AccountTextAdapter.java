/*
 * Supplies string suggestions from a shared list to a dropdown, one inflated TextView per row. Its
 * filter ignores the typed constraint and returns the whole current list. It then tells observers
 * the data changed when the count is within the size limit, and that the data is invalidated
 * otherwise.
 */
package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quanoto.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选项元素弹出Adapter
 */

public class AccountTextAdapter extends BaseAdapter implements Filterable {

    public LayoutInflater mInflater;

    public MyFilter mFilter;
    /**
     * The synchronized wrapper makes each single get or size call atomic, but a size check
     * followed by a get is not atomic as a pair.
     */
    public List<String> mList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Upper bound on the result count, used in publishResults to choose between a change and an
     * invalidation.
     */
    public int mSize;

    public AccountTextAdapter(Context context, int size) {
        mInflater = LayoutInflater.from(context);
        mSize = size;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (mList == null || position < 0 || mList.size() <= position) {
            return null;
        }
        // Any exception from get is printed and also yields null.
        try {
            return mList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_complete_textview, null);
        }
        // The cast requires the inflated layout's root view to be a TextView.
        textView = (TextView) convertView;
        // When the position is out of range, a recycled view keeps its previous text.
        if (position >= 0 && position < mList.size()) {
            textView.setText(mList.get(position));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused for every later call.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    public class MyFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null list is replaced with an empty one, so the size read below cannot fail.
            if (mList == null) {
                List<String> count = new ArrayList<>();
                mList = count;
            }
            results.values = mList;
            results.count = mList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // With mSize 5, a count of 3 refreshes the list, while a count of 0 or 7 invalidates
            // it.
            if (results.count > 0 && results.count <= mSize) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
