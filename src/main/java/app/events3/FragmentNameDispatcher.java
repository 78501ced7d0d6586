/*
 * One shared instance, built during class initialization, that receives onNamedFragment calls and
 * rebroadcasts each one as a FragmentNameEvent to its own registered listeners.
 */
package app.events3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class FragmentNameDispatcher extends AbsDispatcher<FragmentNameListener> implements FragmentNameListener
{
    public static final FragmentNameDispatcher INSTANCE;

    @Override
    public void onNamedFragment(final Activity activity, final Fragment fragment, final String s, final long n) {
        notifyAll(new FragmentNameEvent(activity, fragment, s, n));
    }

    static {
        INSTANCE = new FragmentNameDispatcher();
    }
}
