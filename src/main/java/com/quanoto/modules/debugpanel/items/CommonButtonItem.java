/*
 * Opens a bottom dialog that demonstrates the SwitchTabLayout tab style with five fixed tabs.
 * Picking a tab shows a toast with its index. The title header and its divider show only when
 * title is non-empty; the constructor always sets it, so they show here. The dialog's container is
 * emptied before the demo layout is added, a BottomDialogLayoutListener is attached to the parent
 * layout, and the dialog is shown with the close button visible and the right button hidden.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.SwitchTabLayout;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.QuanotoBottomDialog;
import com.quanoto.modules.dialog.BottomDialogLayoutListener;

/**
 * 按钮统一样式
 */
public class CommonButtonItem extends DebugPanelBaseItem {

    public CommonButtonItem() {
        this.title = "按钮统一样式";
        this.type = 2;
    }

    @Override
    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
        QuanotoBottomDialog dialog = new QuanotoBottomDialog(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.jr, null);
        SwitchTabLayout tabLayout = (SwitchTabLayout) inflate.findViewById(R.id.a_d);
        tabLayout.setTabs(new String[]{"全部", "待付款", "待发货", "待收货", "评价"})
                .setOnSwitchListener(index -> ToastUtils.show("index: " + index, 0));
        if (!TextUtils.isEmpty(title)) {
            dialog.mTitle.setVisibility(View.VISIBLE);
            dialog.mTitleDivider.setVisibility(View.VISIBLE);
            dialog.mTitle.setText(title);
        } else {
            dialog.mTitle.setVisibility(View.GONE);
            dialog.mTitleDivider.setVisibility(View.GONE);
        }
        FrameLayout container = dialog.mContainer;
        if (container != null) {
            // The container is cleared first so the demo layout is its only child.
            container.removeAllViews();
            dialog.mContainer.addView(inflate);
        }
        LinearLayout parentLayout = dialog.mParentLayout;
        if (parentLayout != null) {
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomDialogLayoutListener(dialog));
        }
        dialog.mRight.setVisibility(View.GONE);
        dialog.mClose.setVisibility(View.VISIBLE);
        dialog.show();
    }

}
