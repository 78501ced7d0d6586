/*
 * Holds an activity, a fragment, a name string and a time value. dispatch passes all four to
 * onNamedFragment, which is how FragmentNameDispatcher forwards a received call to each of its
 * listeners.
 */
package app.events3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class FragmentNameEvent implements AbsDispatcher.Notifier<FragmentNameListener> {
    public final Activity activity;
    public final Fragment fragment;
    public final String name;
    public final long time;

    @Override
    public final void dispatch(final FragmentNameListener listener) {
        listener.onNamedFragment(activity, fragment, name, time);
    }

    public FragmentNameEvent(final Activity activity, final Fragment fragment, final String name, final long time) {
        this.activity = activity;
        this.fragment = fragment;
        this.name = name;
        this.time = time;
    }
}
