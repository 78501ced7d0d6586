package com.quanoto.modules.brick.base.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.recyclerview.LinearDividerItemDecoration;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.base.ui.BaseCompatFragment;
import com.zalmefen.yiupin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List page over a DefaultBrickAdapter, the BaseHolder counterpart of BaseListFragment: the rows given
 * to setAdapterData are shown between the fixed header and footer rows, and each row's holder is
 * picked from the holders that getHolders, attachHeaders and attachFooters name.
 */
public abstract class BrickListFragment<Data extends AdapterModel> extends BaseCompatFragment {

    private List<ListItem<?, ?>> headers;
    private List<ListItem<?, ?>> footers;
    private DefaultBrickAdapter adapter;

    public List<Class<? extends BaseHolder<?>>> getHolders() {
        return null;
    }

    public List<ListItem<?, ?>> attachHeaders() {
        return null;
    }

    public List<ListItem<?, ?>> attachFooters() {
        return null;
    }

    public DefaultBrickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView findRecyclerView() {
        return getMRootView() == null ? null : getMRootView().findViewById(R.id.recycler_view_common);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return LinearDividerItemDecoration.createDefault(getActivity());
    }

    public LinearLayoutManager getListLayoutMgt() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Registers the holders of the headers, of getHolders and of the footers, in that order.
     */
    public DefaultBrickAdapter attachAdapter() {
        AdapterConfig config = new AdapterConfig();
        registerAll(config, headers);
        List<Class<? extends BaseHolder<?>>> holders = getHolders();
        if (holders != null) {
            for (Class<? extends BaseHolder<?>> holder : holders) {
                config.register(holder);
            }
        }
        registerAll(config, footers);
        DefaultBrickAdapter brickAdapter = new DefaultBrickAdapter(config);
        brickAdapter.fragment = this;
        return brickAdapter;
    }

    private static void registerAll(AdapterConfig config, List<ListItem<?, ?>> items) {
        if (items != null) {
            for (ListItem<?, ?> item : items) {
                config.register(item.holder);
            }
        }
    }

    /**
     * Sets up the recycler view; null when the layout has none.
     */
    public RecyclerView bindListView() {
        headers = attachHeaders();
        footers = attachFooters();
        RecyclerView recyclerView = findRecyclerView();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(getListLayoutMgt());
            RecyclerView.ItemDecoration decoration = getItemDecoration();
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
            adapter = attachAdapter();
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    @Override
    protected void bindView() {
        super.bindView();
        bindListView();
    }

    /**
     * Shows the headers, then the given rows (none for null), then the footers.
     */
    public void setAdapterData(List<Data> list) {
        if (adapter == null) {
            return;
        }
        List<AdapterModel> rows = new ArrayList<>();
        addData(rows, headers);
        if (list != null) {
            rows.addAll(list);
        }
        addData(rows, footers);
        adapter.setData(rows);
    }

    private static void addData(List<AdapterModel> rows, List<ListItem<?, ?>> items) {
        if (items != null) {
            for (ListItem<?, ?> item : items) {
                rows.add((AdapterModel) item.data);
            }
        }
    }
}
