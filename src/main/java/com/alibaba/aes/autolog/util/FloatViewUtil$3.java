package com.alibaba.aes.autolog.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

    /**
     * A touch turns into a drag only after it moves more than 20 px from the down point. The new
     * position is saved in FloatViewUtil.
     */
    public final class FloatViewUtil$3 implements View.OnTouchListener {

        public int paramX;

        public int paramY;
        public final WindowManager.LayoutParams wp;
        public final WindowManager wm;
        public final View floatLayout;

        public FloatViewUtil$3(WindowManager.LayoutParams wp, WindowManager wm, View floatLayout) {
            this.wp = wp;
            this.wm = wm;
            this.floatLayout = floatLayout;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FloatViewUtil.beginX = event.getRawX();
                    FloatViewUtil.beginY = event.getRawY();
                    // Reset for each gesture. paramX and paramY record the window position at
                    // touch-down.
                    FloatViewUtil.isReadyToMove = false;

                    paramX = wp.x;
                    paramY = wp.y;

                    break;
                case MotionEvent.ACTION_MOVE:


                    float offsetX = Math.abs(event.getRawY() - FloatViewUtil.beginY);
                    float offsetY = Math.abs(event.getRawX() - FloatViewUtil.beginX);


                    // Small jitter stays below the threshold, and returning false then leaves the
                    // event to the view's normal click handling.
                    if (offsetX > 20 || offsetY > 20) {
                        FloatViewUtil.isReadyToMove = true;
                    }


                    break;
            }

            if (FloatViewUtil.isReadyToMove) {
                // Example: down at raw x 100 with wp.x 300, then move to raw x 160, gives wp.x
                // 360.
                wp.x = paramX + (int) (event.getRawX() - FloatViewUtil.beginX);
                wp.y = paramY + (int) (event.getRawY() - FloatViewUtil.beginY);
                FloatViewUtil.posX = wp.x;
                FloatViewUtil.posY = wp.y;
                wm.updateViewLayout(this.floatLayout, wp);


                return true;
            }

            return false;

        }


    }
