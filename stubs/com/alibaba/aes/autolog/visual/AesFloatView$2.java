/* Stand-in for com.alibaba.aes.autolog.visual.AesFloatView$2 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.visual;
import android.view.WindowManager;
import android.app.Activity;

public class AesFloatView$2 implements Runnable {
    private final Object floatView;
    private final WindowManager windowManager;

    public AesFloatView$2(Object floatView, WindowManager windowManager, Activity activity) {
        this.floatView = floatView;
        this.windowManager = windowManager;
    }

    /** Shows the float view in the activity's window. */
    @Override
    public void run() {
        if (!(floatView instanceof android.view.View) || windowManager == null) return;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
        try {
            windowManager.addView((android.view.View) floatView, lp);
        } catch (RuntimeException ignored) {
        }
    }
}
