/*
 * Callback for a fragment reported together with its activity, a string and a time.
 */
package app.events3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface FragmentNameListener {
    void onNamedFragment(Activity activity, Fragment fragment, String text, long time);
}
