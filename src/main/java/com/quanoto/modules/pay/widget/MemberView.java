/*
 * Shows VIP discount rows, a description and a link to a rights page, plus a button that asks the
 * host to close the view. The layout manager and adapter are built once in initView, so setData
 * only swaps rows, text and the link target. Closing goes through a CloseCallback the host sets,
 * which is read at click time.
 */
package com.quanoto.modules.pay.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.ItemType;
import com.quanoto.modules.pay.holder.MemberItemHolder;
import com.quanoto.modules.pay.model.AppPreviewVipInfoView;
import com.allania.base.widget.FullyGridLayoutManager;

public class MemberView extends LinearLayout {

    private RecyclerView mRecycleView;
    private TextView mDescTv;
    private TextView mJumpTv;
    private Button mSelectBtn;
    private DefaultBrickAdapter adapter;
    private CloseCallback callBack;

    public void setCallBack(CloseCallback callBack) {
        this.callBack = callBack;
    }

    public MemberView(Context context) {
        super(context);
        initView();
    }

    public MemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.q3, this);
        mDescTv = root.findViewById(R.id.wf);
        mJumpTv = root.findViewById(R.id.ar5);

        mRecycleView = root.findViewById(R.id.ar4);
        // A span of 1 lays the rows out as a single column. The adapter starts empty until setData
        // supplies rows.
        mRecycleView.setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        ItemType itemTypes = new AdapterConfig()
                .addHolder(MemberItemHolder.class);
        adapter = new DefaultBrickAdapter(itemTypes);
        mRecycleView.setAdapter(adapter);

        mSelectBtn = root.findViewById(R.id.ar6);
        mSelectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMemberView();
            }
        });
    }

    public void setData(final AppPreviewVipInfoView memberView) {
        if (null != memberView) {
            // Rows are replaced only when the new list is non-empty. An empty or null list leaves
            // the previous rows visible, while the description and link below still update.
            if (ObjectUtil.isNotEmpty(memberView.getVipDiscountViewList())) {
                adapter.clear();
                adapter.addItems(memberView.getVipDiscountViewList());
            }

            mDescTv.setText(memberView.getVipDiscountDesc());
            // The listener captures this call's memberView, so the link opens the URL passed in
            // the most recent call. Each call replaces the previous listener.
            mJumpTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.with(getContext())
                            .url(memberView.getVipRightsDescUrl())
                            .start();
                }
            });
        }
    }

    /**
     * Does nothing when no callback is set, so the button has no effect until setCallBack is
     * called.
     */
    private void closeMemberView() {
        if (callBack != null) {
            callBack.close();
        }
    }

    public interface CloseCallback {
        void close();
    }
}
