/*
 * A debug screen that fills a ListView with 100 text rows and reports each row's exposure through
 * ExposureFacade. onCreateView inflates the layout, finds the list and registers it with
 * ExposureFacade together with this fragment. onViewCreated then builds the rows and sets the
 * adapter, so it relies on onCreateView having already set the list field. Each time the adapter
 * produces a row view, it binds that view to a newly built track whose id is the row's displayed
 * text.
 */
package com.quanoto.modules.debugpanel.exposure;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;

import java.util.ArrayList;
import java.util.List;

public class ExposureTestListViewFragment extends BaseFragment {
    private List<String> listItems;
    ListView mListView;

    /**
     * Builds a new LIST_VIEW track on every call, with the given id and a single ExposureItem that
     * has fixed values.
     */
    private static ExposureTrack createExposureTrack(String id) {
        ExposureTrack track = new ExposureTrack();
        track.setActionType("LIST_VIEW");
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
        View view = inflater.inflate(R.layout.h4, container, false);
        mListView = (ListView) view.findViewById(R.id.a0k);
        // Registration happens here, before onViewCreated gives the list an adapter.
        ExposureFacade.registerExposure(this, mListView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listItems = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            listItems.add("LIST_VIEW: " + i);
        }
        mListView.setAdapter(new ListViewAdapter(getContext(), listItems));
    }


    final class ListViewAdapter extends ArrayAdapter<String> {

        public ListViewAdapter(Context context, List<String> objects) {

            // R.id.a0h names the TextView inside layout h1 that ArrayAdapter fills with each
            // string.
            super(context, R.layout.h1, R.id.a0h, objects);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter reuses convertView when it is given one and writes the item string into
            // R.id.a0h, so the text read back below is the row's string, e.g. "LIST_VIEW: 7" for
            // position 7.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.a0h);
            // This runs on every getView call, recycled views included, so a reused view is bound
            // to the track for its current row.
            ExposureFacade.onDataBind(view, createExposureTrack(textView.getText().toString()));
            return view;
        }
    }
}
