/*
 * Binds a HomeNaviTabViewModel to the tab strip that is this holder's own item view. bindVM
 * records the model, adapter and row position, then setData rebuilds the tabs. A tab tap forwards
 * the adapter, this row's position and the tapped tab index to sendAction.
 */
package com.quanoto.modules.main.widget.kula;

import android.graphics.Color;
import android.view.View;

import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.HomeNaviTabViewModel;
import com.zalmefen.yiupin.R;

@HolderBinding(model = HomeNaviTabViewModel.class)
public class HomeNaviTabViewHolder extends BaseHolder<HomeNaviTabViewModel> {
    private HomeTabNavigatorWidget mNavigatorWidget;
    private HomeNaviTabViewModel mNavigatorModel;

    private int mPosition;
    private BrickAdapter mAdapter;

    public HomeNaviTabViewHolder(View itemView) {
        super(itemView);

        // The inflated root itself is the widget, so home_navi_tab_view_holder must have a
        // HomeTabNavigatorWidget as its root or this cast fails.
        mNavigatorWidget = (HomeTabNavigatorWidget) itemView;
        mNavigatorWidget.setBackgroundColor(Color.WHITE);
        // 导航条点击事件
        mNavigatorWidget.setItemClickListener((view, position) -> sendAction(mAdapter, mPosition, position));
    }

    @Override
    public void bindVM(HomeNaviTabViewModel data, int position, BrickAdapter adapter) {
        if (data == null) {
            return;
        }
        mPosition = position;
        mAdapter = adapter;
        mNavigatorModel = data;
        mNavigatorWidget.setData(data);
    }

    /**
     * Gives callers direct access to the strip, for example to change the selected tab outside
     * bindVM.
     */
    public HomeTabNavigatorWidget getNavigatorWidget() {
        return mNavigatorWidget;
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.home_navi_tab_view_holder;
        }
    }
}
