/*
 * A debug screen that shows 100 rows in a RecyclerView and reports each row's exposure through
 * ExposureFacade. onCreateView inflates the layout and registers the RecyclerView with this
 * fragment. onViewCreated then gives the RecyclerView a linear layout manager and the adapter. The
 * adapter builds its row strings in its constructor and creates holders from layout h1. On each
 * bind it sets the row text and passes the holder's root view to ExposureFacade, together with a
 * new track whose id is that text.
 */
package com.quanoto.modules.debugpanel.exposure;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;

import java.util.ArrayList;
import java.util.List;

public class ExposureTestRecyclerViewFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    /**
     * Builds a new RECYCLER_VIEW track on every call, with the given id and a single ExposureItem
     * that has fixed values.
     */
    private static ExposureTrack createExposureTrack(String id) {
        ExposureTrack track = new ExposureTrack();
        track.setActionType("RECYCLER_VIEW");
        track.setId(id);
        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item = new ExposureItem();
        item.trackid = "A";
        item.Zone = "A";
        item.resId = "0.0.0.0";
        list.add(item);
        track.setExContent(list);
        return track;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.a0l);
        ExposureFacade.registerExposure(this, mRecyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A RecyclerView lays out no rows without a layout manager, and a LinearLayoutManager
        // built from only a context stacks rows vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new RecyclerViewAdapter(getContext()));
    }

    public final class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private List<String> items;

        /**
         * Fills the list with "RECYCLER_VIEW: 0" through "RECYCLER_VIEW: 99".
         */
        public RecyclerViewAdapter(Context context) {
            items = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                items.add("RECYCLER_VIEW: " + i);
            }
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public final int getItemCount() {
            // The constructor always sets items, so the count here is 100; the null branch would
            // report an empty list.
            return (items == null) ? 0 : items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            String text = items.get(position);
            itemViewHolder.mTextView.setText(text);
            // The id is read back from the TextView after setText, so it equals
            // items.get(position), e.g. "RECYCLER_VIEW: 42"; the whole item view, not just the
            // text view, is what gets bound.
            ExposureFacade.onDataBind(itemViewHolder.mView, createExposureTrack(itemViewHolder.mTextView.getText().toString()));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds item views itself; passing the
            // parent still gives the view layout params that match the parent.
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.h1, parent, false));
        }

        /**
         * Looks up the text view once per holder, so binds don't repeat findViewById.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            View mView;

            ItemViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.a0h);
                mView = itemView;
            }
        }
    }

}
