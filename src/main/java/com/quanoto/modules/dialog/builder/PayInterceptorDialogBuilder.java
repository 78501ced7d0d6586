package com.quanoto.modules.dialog.builder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支付拦截弹窗建造者
 */
public class PayInterceptorDialogBuilder extends TopImageDialogBuilder {
    /** Grid的布局管理器 */
    public RecyclerView.LayoutManager mRecyclerViewLayoutManager;

    /** Grid的适配器 */
    public RecyclerView.Adapter mRecyclerViewAdapter;
}
