/*
 * Lets the user pick one delivery option from a list that may begin with a tip row. setData
 * flattens a LogisticsModel into rows and finds the preselected option. On the first call it also
 * builds the adapter, the confirm handler and the row-click handler. Clicking an option row moves
 * the selected flag from the previous row to the clicked one, updates mLastPos, notifies the
 * callback and redraws, while the confirm button only calls close. setData and the click handler
 * share mTypes and mLastPos.
 */
package com.quanoto.modules.pay.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.ViewUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderEventListener;
import com.quanoto.modules.brick.adapter.comm.ItemType;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.pay.holder.LogisticSelectHolder;
import com.quanoto.modules.pay.holder.LogisticTipHolder;
import com.quanoto.modules.pay.model.refactor.LogisticsModel;
import com.quanoto.modules.pay.model.refactor.LogisticsSelectModel;

import java.util.List;

public class OptionalLogisticView extends LinearLayout {

    /**
     * Rows from the latest setData. The click handler indexes this list with adapter positions, so
     * it must keep the same order as the adapter's items.
     */
    private List<AdapterModel> mTypes;
    /**
     * Index in mTypes of the selected option, or 0 when none is marked. Row 0 may be the tip row,
     * which the click handler skips when clearing because it is not an option.
     */
    private int mLastPos = 0;
    private RecyclerView mPayOptionalLogisticsRv;
    private Button mPayOptionalLogisticsSureBtn;
    private TextView mPayLogisticAgreementTv;
    private LogisticSelectCallback callback;
    private DefaultBrickAdapter multiTypeAdapter;

    public OptionalLogisticView(Context context) {
        super(context);
        initView();
    }

    public OptionalLogisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OptionalLogisticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LogisticSelectCallback getCallback() {
        return callback;
    }

    public void setCallback(LogisticSelectCallback callback) {
        this.callback = callback;
    }

    public interface LogisticSelectCallback {
        void close();

        void onLogisticSelected(LogisticsSelectModel model);
    }

    private void initView() {
        // Fills the parent in both directions and stacks the inflated children vertically, so
        // callers need not set either.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
        setOrientation(LinearLayout.VERTICAL);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.mr, this);
        //配送商
        mPayOptionalLogisticsRv = root.findViewById(R.id.agd);
        mPayOptionalLogisticsSureBtn = root.findViewById(R.id.agf);
        mPayLogisticAgreementTv = root.findViewById(R.id.age);

    }

    /**
     * Synchronized on this view instance, so concurrent setData calls run one at a time. A null
     * model leaves the view unchanged.
     */
    public synchronized void setData(final LogisticsModel model) {
        if (model == null) {
            return;
        }

        // The click handler created on the first call reads this field rather than a captured
        // list, so it always sees the latest rows.
        mTypes = model.getLogistics();
        mLastPos = setDefauctSelected(mTypes);
        // Built only once. Later calls reuse the adapter, the button handler and the item
        // listener, and only reload the rows below.
        if (multiTypeAdapter == null) {
            ItemType itemTypes = new AdapterConfig()
                    .addHolder(LogisticSelectHolder.class)
                    .addHolder(LogisticTipHolder.class);
            multiTypeAdapter = new DefaultBrickAdapter(itemTypes);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            mPayOptionalLogisticsRv.setLayoutManager(layoutManager);
            mPayOptionalLogisticsRv.setAdapter(multiTypeAdapter);
            mPayOptionalLogisticsSureBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.close();
                }
            });
            multiTypeAdapter.holderEventListener = new HolderEventListener() {
                @Override
                public void onItemClick(BaseHolder baseHolder, int position) {
                    
                }

                @Override
                public void onItemChildClick(BaseHolder baseHolder, int position, int clickType) {
                    // Only option rows react to clicks, and position indexes mTypes. For example,
                    // with a tip at 0, clicking position 2 selects the second option.
                    if (baseHolder instanceof LogisticSelectHolder) {
                        if (!ObjectUtil.isNotEmpty(mTypes)) {
                            return;
                        }
                        AdapterModel adapterModel = mTypes.get(position);
                        if (!(adapterModel instanceof LogisticsSelectModel)) {
                            return;
                        }
                        final LogisticsSelectModel selectModel = (LogisticsSelectModel) adapterModel;

                        //取消上一个选中项
                        if (mTypes.get(mLastPos) instanceof LogisticsSelectModel) {
                            ((LogisticsSelectModel) mTypes.get(mLastPos)).selected = 0;
                        }

                        // The old row is cleared before the new one is marked, so clicking the
                        // already selected option keeps it selected and still notifies the
                        // callback. For example, with mLastPos 1, clicking row 2 sets row 1 to 0,
                        // row 2 to 1, and mLastPos to 2.
                        selectModel.selected = 1;
                        mLastPos = position;
                        if (callback != null) {
                            callback.onLogisticSelected(selectModel);
                        }

                        // Redraws all rows so both the cleared row and the newly selected row
                        // rebind.
                        multiTypeAdapter.notifyDataChanged();
                    }
                }
            };
        }
        // Rows are reloaded on every call, including the first.
        multiTypeAdapter.clear();
        multiTypeAdapter.addItems(mTypes);

        // Scrolls the preselected option into view; when none is marked, this is the top row.
        mPayOptionalLogisticsRv.smoothScrollToPosition(mLastPos);

        // The agreement text and its listener are reset on each call. The listener captures this
        // call's model, so it opens the latest serviceAgreementsLink.
        mPayLogisticAgreementTv.setText(ViewUtils.buildSymbolText(getContext(), "● 查看配送服务协议", "●", ScreenUtils.dpToPx(2.0F)));
        mPayLogisticAgreementTv.setOnClickListener(view -> Router.with(getContext()).url(model.serviceAgreementsLink).start());
    }

    /**
     * Scans from the top and returns the index of the first option with selected equal to 1, or 0
     * if there is none. For example, rows [tip, optA(0), optB(1)] give 2, and null or empty input
     * gives 0. It only reads flags and never changes them.
     */
    public int setDefauctSelected(List<AdapterModel> mTypes) {
        if (!ObjectUtil.isNotEmpty(mTypes)) {
            return 0;
        }

        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypes.get(i) instanceof LogisticsSelectModel) {
                LogisticsSelectModel logisticsSelectModel = (LogisticsSelectModel) mTypes.get(i);
                if (logisticsSelectModel.selected == 1) {
                    return i;
                }
            }

        }

        return 0;
    }
}
