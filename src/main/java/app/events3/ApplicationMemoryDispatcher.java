/*
 * Each new instance registers itself for component callbacks on the context held by
 * ServiceRegistry, so the platform can call onLowMemory on it. That call logs, posts an
 * onLowMemory notification for every registered ApplicationMemoryListener, and then builds a
 * DumpInfoContainer with memory level 1.0 and passes it on through DumpManager.
 */
package app.events3;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.ali.ha.fulltrace.dump.DumpManager;

import core.ServiceRegistry;
import app.share.AppContextHolder;
import trace.DumpInfoContainer;

public final class ApplicationMemoryDispatcher extends AbsDispatcher<ApplicationMemoryDispatcher.ApplicationMemoryListener> implements ComponentCallbacks
{
    public interface ApplicationMemoryListener
    {
        void onLowMemory();
    }

    public ApplicationMemoryDispatcher() {
        ServiceRegistry.Holder.INSTANCE.context.registerComponentCallbacks(this);
    }

    @Override
    public void onLowMemory() {
        AppContextHolder.w("ApplicationLowMemory", "onLowMemory");
        this.notifyAll(new Notifier<ApplicationMemoryListener>() {
            public void dispatch(ApplicationMemoryListener listener) {
                listener.onLowMemory();
            }
        });
        DumpInfoContainer dumpInfo = new DumpInfoContainer();
        dumpInfo.memoryLevel = 1.0F;
        byte dumpFlag = DumpManager.b;
        DumpManager.b_2.a.c(dumpInfo);
    }

    /**
     * Configuration changes are ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}
