/*
 * Keeps one shared floating view, its window parameters, and a map from activity hash code to the
 * view added for that activity. AesFloatViewAddRunnable adds mEnFloatingView with wmParams and
 * fills the map; detach reverses this for one activity.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.aes.R;

import java.util.HashMap;

public class AesFloatView {
    public static volatile AesFloatView mInstance;
    public HashMap<Integer,View> mViewActivityHashMap = new HashMap<>();
    public int mLayoutId = R.layout.aes_float_ball;
    public View mEnFloatingView;

    public WindowManager.LayoutParams wmParams;

    public static AesFloatView get() {
        if (mInstance == null) {
            synchronized (AesFloatView.class) {
                if (mInstance == null) {
                    mInstance = new AesFloatView();
                }
            }
        }

        return mInstance;
    }

    /**
     * 剥离悬浮图标
     */
    public void detach(final Activity activity) {
        if (activity == null){
            return;
        }
        // An activity whose view was never added, or was already detached, has no entry, so
        // nothing happens.
        View attach = mViewActivityHashMap.get(activity.hashCode());
        if(null != attach){
            try {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.removeViewImmediate(attach);
                // The entry is dropped only after removal succeeds, because removeViewImmediate
                // comes first inside the try.
                mViewActivityHashMap.remove(activity.hashCode());
            }catch (Exception e){
                // 移除失败时忽略
            }
        }
    }

}
