/*
 * Holds public gesture state with no logic of its own: a velocity tracker, an integer state
 * starting at 0, a down Y starting at -1, a down translation and a touch delta, plus a non-null
 * callback and animation object fixed at construction.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.view.VelocityTracker;

import androidx.annotation.NonNull;

public class AKPopRenderContainerVerticalGesture {

    public interface Callback {
    }

    public VelocityTracker mVelocityTracker;

    public int mState = 0;

    public float mDownTouchY = -1;
    public float mDownTranslationY = 0;
    public float mTouchDeltaY;

    @NonNull
    public final Callback mCallback;

    @NonNull
    public final IAKPopRenderContainerGestureAnimation mGestureAnimation;

    public AKPopRenderContainerVerticalGesture(@NonNull Callback callback, @NonNull IAKPopRenderContainerGestureAnimation gestureAnimation) {
        mCallback = callback;
        mGestureAnimation = gestureAnimation;
    }
}
