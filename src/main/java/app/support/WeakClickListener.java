/*
 * Forwards clicks to a weakly held listener, so this wrapper does not keep that listener
 * reachable. Once the listener has been collected, clicks go to the fallback listener. A null
 * reference object means clicks are ignored.
 */
package app.support;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakClickListener implements View.OnClickListener {
    public final View.OnClickListener fallbackListener;
    public final WeakReference listenerRef;

    public WeakClickListener(WeakReference listenerRef2, View.OnClickListener fallbackListener2) {
        this.listenerRef = listenerRef2;
        this.fallbackListener = fallbackListener2;
    }

    @Override
    public final void onClick(View view) {
        WeakReference weakReference = this.listenerRef;
        if (weakReference != null) {
            View.OnClickListener listener = (View.OnClickListener) weakReference.get();
            if (listener != null) {
                listener.onClick(view);
            } else {
                // Reached only after the weak target is cleared, so fallbackListener has to be
                // non-null by then.
                this.fallbackListener.onClick(view);
            }
        }
    }
}
