/*
 * Log sink that discards every message; the dispatcher uses it when the debug view is off.
 */
package app.apm.page;

public final class NoopLogListener implements LogListener {
    @Override // app.apm.page.LogListener
    public final void log(String s) {
    }
}
