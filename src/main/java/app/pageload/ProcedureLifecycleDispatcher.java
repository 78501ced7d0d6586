/*
 * Passes each procedure callback to a replaceable delegate. The delegate starts as a no-op, so
 * calls made before a real listener is assigned do nothing.
 */
package app.pageload;

import com.taobao.monitor.procedure.c_2;

public final class ProcedureLifecycleDispatcher implements ProcedureListener {

    /**
     * The JVM initialises this holder class only when it is first used, so INSTANCE is built
     * lazily and once.
     */
    public static final class SingletonHolder {
        public static final ProcedureLifecycleDispatcher INSTANCE = new ProcedureLifecycleDispatcher();
    }

    /**
     * The forwarding methods call it with no null check, so any listener assigned here must be
     * non-null.
     */
    public ProcedureListener delegate;

    public ProcedureLifecycleDispatcher() {
        this.delegate = new ProcedureLifecycleDispatcher.NoOpProcedureListener();
    }

    @Override
    public final void onProcedureStarted(c_2 procedure) {
        this.delegate.onProcedureStarted(procedure);
    }

    @Override
    public final void onProcedureStopped(c_2 procedure) {
        this.delegate.onProcedureStopped(procedure);
    }

    @Override
    public final void onProcedureDestroyed(c_2 procedure) {
        this.delegate.onProcedureDestroyed(procedure);
    }

    /**
     * Its empty bodies drop every callback until a real delegate is assigned.
     */
    public static final class NoOpProcedureListener implements ProcedureListener {
        @Override
        public final void onProcedureStarted(c_2 procedure) {
        }

        @Override
        public final void onProcedureStopped(c_2 procedure) {
        }

        @Override
        public final void onProcedureDestroyed(c_2 procedure) {
        }
    }
}
