/*
 * Debug-panel entry that opens a container dialog showing a sample button layout for checking the
 * shared button style. Running it inflates the layout and fills a five-tab switch bar. It shows or
 * hides the title pair based on the item title, swaps the layout into the dialog's content area,
 * hides the footer and shows the button bar before displaying the dialog.
 */
package app.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.rx.ValueMappers;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.SwitchTabLayout;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.ContainerDialog;
import com.quanoto.modules.dialog.LayoutListener;

public final class ButtonStyleItem extends DebugItem {
    public ButtonStyleItem() {
        title = "按钮统一样式";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        ContainerDialog containerDialog = new ContainerDialog(context);
        // Inflated with a null parent; the view only gets its place when it is added to the
        // dialog's content container below.
        View view = LayoutInflater.from(context).inflate(R.layout.unity_common_button_test, null);


        SwitchTabLayout switchTabLayout = view.findViewById(R.id.test_tab_list);
        switchTabLayout.setTabs(new String[]{"全部", "待付款", "待发货", "待收货", "评价"})
                .setOnSwitchListener(ValueMappers.LONG_TO_STRING);

        String title = this.title;
        if (!TextUtils.isEmpty(title)) {
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE, and the title and subtitle
            // are always shown or hidden together.
            containerDialog.titleView.setVisibility(0);
            containerDialog.subtitleView.setVisibility(0);
            containerDialog.titleView.setText(title);
        } else {
            containerDialog.titleView.setVisibility(8);
            containerDialog.subtitleView.setVisibility(8);
        }


        // Each dialog part is null-checked. Without a content container the inflated sample is
        // never attached, and the dialog still shows.
        if (containerDialog.contentContainer != null) {
            containerDialog.contentContainer.removeAllViews();
            containerDialog.contentContainer.addView(view);
        }
        if (containerDialog.rootView != null) {
            // A new global-layout listener bound to this dialog is registered each time the item
            // runs.
            containerDialog.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(containerDialog));
        }
        containerDialog.footer.setVisibility(8);

        containerDialog.buttonBar.setVisibility(0);
        containerDialog.show();
    }
}
