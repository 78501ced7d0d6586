package com.quanoto.modules.dialog.builder;

import android.widget.ListAdapter;

/**
 * 海淘支付运费列表弹窗建造者
 */
public class PayTransFeeDialogBuilder extends TopImageDialogBuilder {
    /**
     * 列表适配器
     */
    public ListAdapter mListAdapter;

    /**
     * 警告文案
     */
    public String mWarningText;
}
