/*
 * Holds a fragment and a time value; dispatch passes both to onFragmentActivityCreated for each
 * FragmentListener that notifyAll walks on a FragmentDispatcher.
 */
package app.events3;

import androidx.fragment.app.Fragment;

public final class FragmentActivityCreatedEvent implements AbsDispatcher.Notifier<FragmentDispatcher.FragmentListener> {
    public final Fragment fragment;
    public final long time;

    @Override
    public final void dispatch(final FragmentDispatcher.FragmentListener listener) {
        listener.onFragmentActivityCreated(fragment, time);
    }

    public FragmentActivityCreatedEvent(final Fragment fragment, final long time) {
        this.fragment = fragment;
        this.time = time;
    }
}
