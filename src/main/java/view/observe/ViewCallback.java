/*
 * Declares one notifyChanged callback through which implementers report a change.
 */
package view.observe;

import android.view.View;

public interface ViewCallback<V extends View, E> {
    public void notifyChanged();
}
