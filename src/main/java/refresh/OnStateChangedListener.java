/*
 * Declares one callback that gets the layout together with its earlier and later refresh state, so
 * implementers can react to each transition.
 */
package refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bradelor.refresh.constant.RefreshState;

import app.refresh.RefreshLayout;

/**
 * Receives changes of the layout's refresh state.
 */
public interface OnStateChangedListener {
    /**
     * Use is restricted to the library, its group and subclasses; the old state comes before the
     * new one.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
