/*
 * Bottom-anchored dialog that lets the user pick one value for a setting. The type passed in
 * chooses the title and a fixed option list, and currentValue decides which option starts checked.
 * The checked state lives in the adapter's checkedList together with selectedPosition. A row tap
 * goes through SelectItemClickListener and the back view through onClick; both report to callback
 * and then close the dialog.
 */
package app.heatmap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.zalmefen.yiupin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.aes.page.AesPageTracker;
import app.heatmap.adapter.SingleChoiceAdapter;
import app.heatmap.callback.ItemSelectCallback;

public final class SelectSettingsDialog extends Dialog implements View.OnClickListener {

    public String title;
    public TextView backView;
    public TextView titleView;
    public ListView listView;
    public SingleChoiceAdapter adapter;
    public Context context;
    public List<String> items;
    /**
     * Option labels shown as list rows; the tapped label's text is what the callback receives.
     */
    public String[] indicatorItems = {"PV", "UV"};
    public String[] handleItems = {"数值", "百分比"};
    public String[] timeItems = {"今天", "昨天", "本周", "上周", "本月", "上月", "近7天", "近14天", "近30天", "近90天", "近7天(不包含今天)", "近14天(不包含今天)", "近30天(不包含今天)", "近90天(不包含今天)"};
    /**
     * 1 selects indicatorItems, 2 handleItems and 3 timeItems; any other value leaves title and
     * items null.
     */
    public int type;
    /**
     * Must be set before a row or the back view is clicked, since both handlers call it directly.
     */
    public ItemSelectCallback callback;
    public String currentValue;


    public SelectSettingsDialog(Context context, int type, String currentValue) {
        super(context, R.style.AesDialog);
        View view = View.inflate(context, R.layout.aes_dialog_select_settings, null);
        backView = view.findViewById(R.id.tv_back);
        titleView = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.lv_content);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        this.context = context;
        this.type = type;
        this.currentValue = currentValue;

        switch (type) {
            case 1:
                this.title = AesPageTracker.dispatcher.application.getString(R.string.aes_data_indicators);
                this.items = Arrays.asList(indicatorItems);
                break;
            case 2:
                this.title = AesPageTracker.dispatcher.application.getString(R.string.aes_data_handle);
                this.items = Arrays.asList(handleItems);
                break;
            case 3:
                this.title = AesPageTracker.dispatcher.application.getString(R.string.aes_time_select);
                this.items = Arrays.asList(timeItems);
                break;
            default:
                break;
        }

        titleView.setText(title);
        adapter = new SingleChoiceAdapter(this.context, this.items);
        List<String> itemList = this.items;
        String selected = this.currentValue;
        // For a type outside 1 to 3, items is null and no checkedList is built here.
        if (itemList != null) {
            adapter.checkedList = new ArrayList<>();
            if (TextUtils.isEmpty(selected)) {
                for (int index = 0; index < itemList.size(); index++) {
                    adapter.checkedList.add(index, false);
                }
                // nothing chosen yet: check the first entry
                adapter.checkedList.set(0, true);
                adapter.selectedPosition = 0;
            } else {
                for (int index = 0; index < itemList.size(); index++) {
                    // Matching ignores case, so a stored "pv" checks "PV"; if nothing matches,
                    // every flag is false and selectedPosition is not set here.
                    if (selected.equalsIgnoreCase(itemList.get(index))) {
                        adapter.checkedList.add(index, true);
                        adapter.selectedPosition = index;
                    } else {
                        adapter.checkedList.add(index, false);
                    }
                }
            }
        }
        listView.setAdapter(adapter);
        listView.post(new ScrollToSelectedTask(this));
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back reports type 0 with a null value, unlike a row tap, which sends this dialog's type
        // and the chosen text.
        if (id == R.id.tv_back) {
            // 返回
            ((AutoLogSettingsActivity.h) callback).a(0, null);
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Anchors the dialog to the bottom and stretches it to the full display width in pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }
}
