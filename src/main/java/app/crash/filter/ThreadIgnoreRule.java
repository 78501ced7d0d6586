/*
 * Crash-filter contract: shouldIgnore decides per thread and throwable, getName labels the rule.
 */
package app.crash.filter;

public interface ThreadIgnoreRule {
    boolean shouldIgnore(Thread thread, Throwable ex);

    String getName();
}
