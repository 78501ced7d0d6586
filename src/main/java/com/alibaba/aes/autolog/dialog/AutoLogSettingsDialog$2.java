package com.alibaba.aes.autolog.dialog;

public class AutoLogSettingsDialog$2 implements java.lang.Runnable {
    public final AutoLogSettingsDialog this$0;

    public AutoLogSettingsDialog$2(AutoLogSettingsDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Posted so it runs after the list has laid out its rows.
        this.this$0.lvContent.smoothScrollToPosition(this.this$0.aesConditionAdapter.position);
    }
}
