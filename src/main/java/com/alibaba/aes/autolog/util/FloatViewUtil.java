/*
 * Provides touch, click and layout listeners for a view floated through WindowManager.
 * InitialPositionListener places the view once after its first layout. It uses the position kept
 * in the static posX/posY, or, while they are still -1, the right screen edge about halfway down.
 * DragTouchListener records the touch start on ACTION_DOWN and begins dragging once the finger
 * travels more than 20 pixels. From then on it moves the window and writes its position back to
 * posX/posY, so a recreated float view reappears where it was left. WeakClickListener forwards
 * clicks to a weakly held listener and falls back to a strong one.
 */
package com.alibaba.aes.autolog.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class FloatViewUtil {
    public static int posX = -1;
    public static int posY = -1;

    public static boolean isReadyToMove;

    public static float beginX, beginY;

    public static final class DragTouchListener implements View.OnTouchListener {

        public int paramX;

        public int paramY;
        public final WindowManager.LayoutParams wp;
        public final WindowManager wm;
        public final View floatLayout;

        public DragTouchListener(WindowManager.LayoutParams wp, WindowManager wm, View floatLayout) {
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
                    // Each gesture starts undragged, so a plain tap still reaches the view as a
                    // click.
                    FloatViewUtil.isReadyToMove = false;

                    // Snapshot of the window position at touch-down, which later moves are added
                    // to.
                    paramX = wp.x;
                    paramY = wp.y;

                    break;
                case MotionEvent.ACTION_MOVE:


                    float offsetX = Math.abs(event.getRawY() - FloatViewUtil.beginY);
                    float offsetY = Math.abs(event.getRawX() - FloatViewUtil.beginX);


                    // Movement beyond 20 pixels on either axis from the down point starts a drag.
                    if (offsetX > 20 || offsetY > 20) {
                        FloatViewUtil.isReadyToMove = true;
                    }


                    break;
            }

            // Once dragging, every later event of the gesture, including ACTION_UP, sets the
            // window to its start position plus the total finger displacement. For example, start
            // x=100, down at raw x=300 and now at 350 give x=150. Returning true consumes the
            // event, so the release of a drag does not fire a click.
            if (FloatViewUtil.isReadyToMove) {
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

    public static final class WeakClickListener implements View.OnClickListener {

        public final WeakReference weakListener;
        public final View.OnClickListener buttonOnClickListener;

        public WeakClickListener(WeakReference weakReference, View.OnClickListener onClickListener) {
            this.weakListener = weakReference;
            this.buttonOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {


            // Nothing runs when weakListener itself is null. The fallback runs only after the weak
            // referent has been cleared.
            if (weakListener != null) {
                View.OnClickListener listener = (View.OnClickListener) weakListener.get();
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    buttonOnClickListener.onClick(v);

                }
            }


        }
    }

    public static final class InitialPositionListener implements View.OnLayoutChangeListener {

        public boolean isCreated;
        public final WindowManager.LayoutParams wp;
        public final WindowManager wm;
        public final View floatLayout;
        public final WindowManager windowManager;

        public InitialPositionListener(WindowManager.LayoutParams wp, WindowManager wm, View floatLayout, WindowManager windowManager) {
            this.wp = wp;
            this.wm = wm;
            this.floatLayout = floatLayout;
            this.windowManager = windowManager;
            isCreated = false;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs only on the first layout, when measured sizes are available. Later layout
            // changes, including those caused by updateViewLayout, leave the position alone.
            if (!isCreated) {
                isCreated = true;


                // With no saved position the view sits flush with the right edge, e.g. width 1080
                // minus view width 200 gives x=880.
                wp.x = FloatViewUtil.posX == -1 ? wm.getDefaultDisplay().getWidth() - floatLayout.getMeasuredWidth() : FloatViewUtil.posX;
                // For example, height 1920 and view height 150 give y=960-150=810.
                wp.y = FloatViewUtil.posY == -1 ? wm.getDefaultDisplay().getHeight() / 2 - floatLayout.getMeasuredHeight() : FloatViewUtil.posY;
                windowManager.updateViewLayout(floatLayout, wp);
            }
        }
    }
}
