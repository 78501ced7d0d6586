/*
 * Declares a callback that receives a fragment's visibility change as a boolean.
 */
package app.ui.callback;

public interface FragmentVisibilityListener {
    void onFragmentVisibilityChanged(boolean visible);
}
