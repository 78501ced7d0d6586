/*
 * Its type argument limits register to FragmentListener objects. Each of the fourteen Fragment
 * event classes that take a FragmentListener calls exactly one of these methods with its fragment
 * and time.
 */
package app.events3;

import androidx.fragment.app.Fragment;

public final class FragmentDispatcher extends AbsDispatcher<FragmentDispatcher.FragmentListener> {
    public interface FragmentListener
    {
        /**
         * The long argument is the time field of the event that makes the call, and nothing here
         * enforces any order among these callbacks.
         */
        void onFragmentPreAttached(Fragment fragment, long param);

        void onFragmentAttached(Fragment fragment, long param);

        void onFragmentCreated(Fragment fragment, long param);

        void onFragmentActivityCreated(Fragment fragment, long param);

        void onFragmentViewCreated(Fragment fragment, long param);

        void onFragmentStarted(Fragment fragment, long param);

        void onFragmentResumed(Fragment fragment, long param);

        void onFragmentPaused(Fragment fragment, long param);

        void onFragmentStopped(Fragment fragment, long param);

        void onFragmentSaveInstanceState(Fragment fragment, long param);

        void onFragmentViewDestroyed(Fragment fragment, long param);

        void onFragmentDestroyed(Fragment fragment, long param);

        void onFragmentDetached(Fragment fragment, long param);

        void onFragmentPostResumed(Fragment fragment, long param);
    }
}
