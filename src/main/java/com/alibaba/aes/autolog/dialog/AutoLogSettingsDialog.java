/*
 * Shows a bottom-anchored, full-width dialog holding a single-choice list chosen by mode: 1 gives
 * data indicators, 2 data handling, 3 time ranges. The constructor builds the adapter's flags from
 * param, posts a scroll to the selected row and wires the listeners. A row tap moves the
 * selection, passes mode and the row text to mCommonCallBack, then dismisses; the back view passes
 * 0 and null. mCommonCallBack must be set before either tap, since both cast and call it.
 */
package com.alibaba.aes.autolog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity$8;
import com.alibaba.aes.autolog.adpater.AesConditionAdapter;
import com.alibaba.aes.autolog.callback.AutoLogParamsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoLogSettingsDialog extends Dialog implements View.OnClickListener {
    public TextView tvBack, tvTitle;
    public ListView lvContent;
    /**
     * Option labels; param is matched against them ignoring case, and the tapped label is what
     * gets reported.
     */
    public String[] dataIndicatorsString = new String[]{"PV", "UV"};
    public String[] dataHandleString = new String[]{"数值", "百分比"};
    public String[] timeSelectString = new String[]{"今天", "昨天", "本周", "上周", "本月", "上月", "近7天", "近14天", "近30天", "近90天", "近7天(不包含今天)", "近14天(不包含今天)", "近30天(不包含今天)", "近90天(不包含今天)"};
    public List<String> listDate;
    public AutoLogParamsCallback mCommonCallBack;
    public Context mContext;
    public AesConditionAdapter aesConditionAdapter;
    /**
     * Picks the option array; also sent back with the chosen value.
     */
    public int mode;
    public String strTitle;
    public String param;

    /**
     * @param context context
     * @param mode    mode
     * @param param   当前选中的值
     */
    public AutoLogSettingsDialog(Context context, int mode, String param) {
        super(context, R.style.AesDialog);
        View root = View.inflate(context, R.layout.aes_dialog_select_settings, null);
        tvBack = root.findViewById(R.id.tv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        lvContent = root.findViewById(R.id.lv_content);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(root);
        mContext = context;
        this.mode = mode;
        this.param = param;

        // Any other mode leaves strTitle and listDate null, so the selection block below is
        // skipped and isClicks stays null.
        switch (mode) {
            case 1:
                strTitle = AES.sAes.app.getString(R.string.aes_data_indicators);
                listDate = Arrays.asList(dataIndicatorsString);
                break;
            case 2:
                strTitle = AES.sAes.app.getString(R.string.aes_data_handle);
                listDate = Arrays.asList(dataHandleString);
                break;
            case 3:
                strTitle = AES.sAes.app.getString(R.string.aes_time_select);
                listDate = Arrays.asList(timeSelectString);
                break;
        }
        tvTitle.setText(strTitle);
        aesConditionAdapter = new AesConditionAdapter(mContext, R.layout.aes_item_params, listDate);
        // 选中
        if (listDate != null) {
            // Gets one flag per item, in item order, so indexes line up with the adapter.
            aesConditionAdapter.isClicks = new ArrayList<>();
            if (TextUtils.isEmpty(param)) {
                // 没有传入值时默认选中第一项
                for (int i = 0; i < listDate.size(); i++) {
                    aesConditionAdapter.isClicks.add(i, false);
                }
                aesConditionAdapter.isClicks.set(0, true);
                aesConditionAdapter.position = 0;
            } else {
                // If nothing matches, every flag stays false and position keeps its default 0, so
                // the scroll still targets the top row; if several items match ignoring case, all
                // are flagged and position ends on the last.
                for (int i = 0; i < listDate.size(); i++) {
                    if (param.equalsIgnoreCase(listDate.get(i))) {
                        aesConditionAdapter.isClicks.add(i, true);
                        aesConditionAdapter.position = i;
                    } else {
                        aesConditionAdapter.isClicks.add(i, false);
                    }
                }
            }
        }
        lvContent.setAdapter(aesConditionAdapter);
        // 默认打开时,列表选中项滚动到可见区域
        lvContent.post(new ScrollToSelectionRunnable(this));

        tvBack.setOnClickListener(this);
        lvContent.setOnItemClickListener(new RowClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Back reports mode 0 with a null value, so the callback can tell a cancel from a
        // selection.
        if (view.getId() == R.id.tv_back) {
            ((AutoLogSettingsActivity$8) mCommonCallBack).callBack(0, null);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anchors the dialog to the bottom and stretches its width to the display width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    /**
     * Static listener that reaches the dialog through the explicit this$0 field.
     */
    public static class RowClickListener implements android.widget.AdapterView.OnItemClickListener {
        public final AutoLogSettingsDialog this$0;

        public RowClickListener(AutoLogSettingsDialog this$0) {
            this.this$0 = this$0;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AesConditionAdapter localAesConditionAdapter = this.this$0.aesConditionAdapter;
            // Tapping the already-selected row skips the reset and leaves the flags as they are,
            // but still notifies, reports and dismisses.
            if (!localAesConditionAdapter.isClicks.get(position)) {
                int i = 0;
                // Clears every flag so at most one stays true.
                while (i<localAesConditionAdapter.isClicks.size()) {
                    Boolean localBoolean = Boolean.valueOf(false);
                    localAesConditionAdapter.isClicks.set(i, localBoolean);
                    i += 1;
                }
                List<Boolean> isClicks = localAesConditionAdapter.isClicks;

                Boolean tempBoolean = localAesConditionAdapter.isClicks.get(position);
                // After the reset this flag is false, so negating it sets it true; for example,
                // tapping row 2 while row 0 is selected turns [true, false, false] into [false,
                // false, true] with position 2.
                Boolean statusBoolean = !tempBoolean;
                isClicks.set(position, statusBoolean);
                localAesConditionAdapter.position = position;
            }
            AesConditionAdapter localAesConditionAdapter1 = this.this$0.aesConditionAdapter;
            localAesConditionAdapter1.notifyDataSetChanged();

            // Reports the row's text through getItemAtPosition, i.e. the label string itself.
            String param = adapterView.getItemAtPosition(position).toString();
            ((AutoLogSettingsActivity$8) this.this$0.mCommonCallBack).callBack(this.this$0.mode, param);
            this.this$0.dismiss();
        }
    }

    /**
     * Posted to the list's message queue, so it runs after the constructor has set the adapter.
     */
    public static class ScrollToSelectionRunnable implements java.lang.Runnable {
        public final AutoLogSettingsDialog this$0;

        public ScrollToSelectionRunnable(AutoLogSettingsDialog this$0) {
            this.this$0 = this$0;
        }

        @Override
        public void run() {
            // Uses adapter.position, which is 0 when no item matched param.
            this.this$0.lvContent.smoothScrollToPosition(this.this$0.aesConditionAdapter.position);
        }
    }
}
