/*
 * Shows a loading or no-network placeholder as a list row that is the screen height less 80 dp
 * tall. bindVM switches the LoadingView according to the model's state.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.NavigatorLoadingModel;
import com.quanoto.modules.net.LoadingView;
import com.allania.star.main.R;

@HolderBinding(model = NavigatorLoadingModel.class, view = LoadingView.class)
public class NavigatorLoadingHolder extends BaseHolder<NavigatorLoadingModel> {

    private LoadingView mLoadingView;
    private NavigatorLoadingModel mLoadingModel;

    public NavigatorLoadingHolder(View itemView) {
        super(itemView);
        // Example: on a 2340 px screen where 80 dp is 240 px, the row is 2100 px tall.
        int height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(80);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The item view itself must be a LoadingView, matching the view named in HolderBinding.
        mLoadingView = (LoadingView) itemView;
        mLoadingView.setOnNetWrongRefreshListener(() -> reload());
    }

    @Override
    public void bindVM(NavigatorLoadingModel data, int position, BrickAdapter adapter) {
        if (data != null) {
            mLoadingModel = data;
            // State 1 shows loading and state 2 shows no network; any other value leaves the view
            // as it was.
            if (1 == mLoadingModel.state) {
                mLoadingView.loadingShow();
            } else if (2 == mLoadingModel.state) {
                mLoadingView.noNetworkShow();
            }
        }
    }

    private void reload() {
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.loading_view_layout;
        }
    }

}
