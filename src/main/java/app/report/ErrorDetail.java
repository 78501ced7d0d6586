/*
 * Mutable error record whose fields, including count, all start as null.
 */
package app.report;

public final class ErrorDetail {
    public Integer count;
    public String category;
    public String detail;
    public String name;
    public String source;
}
