// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): the list of A/B-test variables of the running experiments; there are none without NetEase's server.
package com.netease.mobidroid.abtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ExperimentVarFragment extends Fragment {
    public static ExperimentVarFragment newInstance() {
        return new ExperimentVarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setText("No experiment variables");
        return empty;
    }

    /** Reloads the list: there is nothing to load. */
    public void refresh() {
    }
}
