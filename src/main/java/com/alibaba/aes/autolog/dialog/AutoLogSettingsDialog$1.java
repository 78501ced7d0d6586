package com.alibaba.aes.autolog.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity$8;
import com.alibaba.aes.autolog.adpater.AesConditionAdapter;

import java.util.List;

/**
 * Row tap: moves the selection, redraws the list, reports the choice and closes the dialog.
 */
public class AutoLogSettingsDialog$1 implements android.widget.AdapterView.OnItemClickListener {
    public final AutoLogSettingsDialog this$0;

    public AutoLogSettingsDialog$1(AutoLogSettingsDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AesConditionAdapter localAesConditionAdapter = this.this$0.aesConditionAdapter;
        // Tapping the already selected row skips the flag update but still reports and dismisses.
        if (!(Boolean) localAesConditionAdapter.isClicks.get(position)) {
            int i = 0;
            // Clears every flag, so exactly one stays set afterwards.
            while (i<localAesConditionAdapter.isClicks.size()) {
                Boolean localBoolean = Boolean.valueOf(false);
                localAesConditionAdapter.isClicks.set(i, localBoolean);
                i += 1;
            }
            List<Boolean> isClicks = localAesConditionAdapter.isClicks;

            // After the clear this entry is false, so the negation always sets it to true.
            Boolean tempBoolean = (Boolean) localAesConditionAdapter.isClicks.get(position);
            Boolean statusBoolean = !tempBoolean;
            isClicks.set(position, statusBoolean);
            localAesConditionAdapter.position = position;
        }
        AesConditionAdapter localAesConditionAdapter1 = this.this$0.aesConditionAdapter;
        localAesConditionAdapter1.notifyDataSetChanged();

        // The reported value is the row's label, sent with the dialog's mode.
        String param = adapterView.getItemAtPosition(position).toString();
        ((AutoLogSettingsActivity$8) this.this$0.mCommonCallBack).callBack(this.this$0.mode, param);
        this.this$0.dismiss();
    }
}
