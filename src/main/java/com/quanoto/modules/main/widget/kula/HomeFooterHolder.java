/*
 * Supplies the list's bottom loading footer: a fixed-height row whose container, progress bar and
 * label come from home_list_footer_widget. bindVM does nothing, so the footer always shows the
 * layout's inflated state whatever model it is bound to.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.HomeFooterRowModel;
import com.quanoto.modules.main.model.kula.HomeRowModel;
import com.zalmefen.yiupin.R;

@HolderBinding(model = HomeFooterRowModel.class)
public class HomeFooterHolder extends BaseHolder<HomeRowModel> {
    private View mContainer;
    private ProgressBar mProgress;
    private TextView mLabel;

    public HomeFooterHolder(View itemView) {
        super(itemView);

        // Height is fixed at 60dp converted to pixels, with full list width, so the footer does
        // not resize with its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenUtils.dpToPx(60.0f)));

        mContainer = itemView.findViewById(R.id.home_load_footer_content);
        mProgress = (ProgressBar) itemView.findViewById(R.id.home_load_footer_progress);
        mLabel = (TextView) itemView.findViewById(R.id.home_load_footer_label);
    }

    @Override
    public void bindVM(HomeRowModel data, int position, BrickAdapter adapter) {
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.home_list_footer_widget;
        }
    }
}
