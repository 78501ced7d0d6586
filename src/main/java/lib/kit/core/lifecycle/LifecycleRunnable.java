package lib.kit.core.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/**
 * A task posted for a screen: it runs only while its owner is still alive (not destroyed), so a
 * delayed post does nothing once the screen has gone. The owner is held weakly.
 */
public class LifecycleRunnable implements Runnable {
    public final Runnable task;
    public final WeakReference<LifecycleOwner> ownerRef;

    public LifecycleRunnable(Runnable task, LifecycleOwner owner) {
        this.task = task;
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void run() {
        LifecycleOwner owner = ownerRef.get();
        if (owner == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        task.run();
    }
}
