/*
 * Mutable error-report fields, typed by the bizerrorreporter module's aggregation type; every
 * field starts null.
 */
package app.report;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;

public final class ErrorReport {
    public AggregationType aggregationType = null;
    public String key = null;
    public String message;
    public String pageName;
    public String stack;
    public String title;
    public String threadName;
}
