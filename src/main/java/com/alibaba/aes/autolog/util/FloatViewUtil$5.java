package com.alibaba.aes.autolog.util;

import android.view.View;
import android.view.WindowManager;

    public final class FloatViewUtil$5 implements View.OnLayoutChangeListener {

        public boolean isCreated;
        public final WindowManager.LayoutParams wp;
        public final WindowManager wm;
        public final View floatLayout;
        public final WindowManager windowManager;

        public FloatViewUtil$5(WindowManager.LayoutParams wp, WindowManager wm, View floatLayout, WindowManager windowManager) {
            this.wp = wp;
            this.wm = wm;
            this.floatLayout = floatLayout;
            this.windowManager = windowManager;
            isCreated = false;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs only on the first layout pass, when the measured size is known. Later layouts
            // keep the position.
            if (!isCreated) {
                isCreated = true;


                // With no saved position the view sits at the right edge, top at half screen
                // height minus its height. Example: a 1080-wide screen and a 200-wide view give x
                // 880.
                wp.x = FloatViewUtil.posX == -1 ? wm.getDefaultDisplay().getWidth() - floatLayout.getMeasuredWidth() : FloatViewUtil.posX;
                wp.y = FloatViewUtil.posY == -1 ? wm.getDefaultDisplay().getHeight() / 2 - floatLayout.getMeasuredHeight() : FloatViewUtil.posY;
                windowManager.updateViewLayout(floatLayout, wp);
            }
        }
    }
