package com.alibaba.aes.autolog.util;

import android.view.View;

import java.lang.ref.WeakReference;

    /**
     * Sends each click to the weakly held listener while it is still alive, and otherwise to the
     * fallback. Nothing runs if weakListener is null.
     */
    public final class FloatViewUtil$4 implements View.OnClickListener {

        public final WeakReference weakListener;
        public final View.OnClickListener buttonOnClickListener;

        public FloatViewUtil$4(WeakReference weakReference, View.OnClickListener onClickListener) {
            this.weakListener = weakReference;
            this.buttonOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {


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
