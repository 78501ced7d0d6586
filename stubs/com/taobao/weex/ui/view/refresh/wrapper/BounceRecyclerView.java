/* Stand-in for com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView (Weex SDK, not served to this build): the list host: a RecyclerView inside a BaseBounceView. */
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BounceRecyclerView extends BaseBounceView<RecyclerView> {
    public BounceRecyclerView(Context context, int orientation) {
        super(context, orientation);
        init(context);
    }

    @Override
    public RecyclerView setInnerView(Context context) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context, mOrientation == 0 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        return rv;
    }

    @Override
    public void onRefreshingComplete() { }

    @Override
    public void onLoadmoreComplete() { }
}
