/*
 * Backs an auto-complete field with a list of suggestion strings that other code fills through the
 * public items field. The filter does no matching of its own: it reports the whole list and then
 * either refreshes or invalidates the view, depending on the count and the threshold. Each row is
 * one TextView from the auto_complete_textview layout.
 */
package app.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SuggestAdapter extends BaseAdapter implements Filterable {
    public SuggestFilter filter;
    public LayoutInflater inflater;
    /**
     * The list is synchronized because the filter reads it on the Filter's worker thread while the
     * UI thread renders rows.
     */
    public List<String> items = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The upper limit on the suggestion count; above it, publishResults invalidates the data
     * instead of showing it.
     */
    public int threshold;

    public SuggestAdapter(Context context, int threshold) {
        this.inflater = LayoutInflater.from(context);
        this.threshold = threshold;
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily and reused on later calls.
        if (this.filter == null) {
            this.filter = new SuggestFilter();
        }
        return this.filter;
    }

    public Object getItem(int position) {
        if (this.items != null && position >= 0 && this.items.size() > position) {
            // The list is public and may change between the size check and get, so an exception
            // here returns null.
            try {
                return this.items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item;
        if (convertView == null) {
            // The inflated layout's root must be a TextView, or this cast fails.
            item = (TextView) this.inflater.inflate(R.layout.auto_complete_textview, null);
        } else {
            item = (TextView) convertView;
        }
        // An out-of-range position leaves a recycled view showing its old text.
        if (position >= 0 && position < this.items.size()) {
            item.setText(this.items.get(position));
        }
        return item;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final class SuggestFilter extends Filter {
        /**
         * The constraint is ignored; every call returns the current list as it stands, and a null
         * list is replaced with an empty one first.
         */
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (SuggestAdapter.this.items == null) {
                SuggestAdapter.this.items = new ArrayList();
            }
            results.values = SuggestAdapter.this.items;
            results.count = SuggestAdapter.this.items.size();
            return results;
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            // With threshold 5, six items invalidate the data and three refresh it; an empty list
            // always invalidates.
            if (results.count <= 0 || results.count > SuggestAdapter.this.threshold) {
                SuggestAdapter.this.notifyDataSetInvalidated();
            } else {
                SuggestAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
