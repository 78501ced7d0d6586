/*
 * Logging sink keyed by tag, with info, debug and error levels plus stack-trace printing.
 */
package com.quanoto.core.util.log;

public interface ICoreLog {
    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);


    void printErrStackTrace(String tag, Throwable tr, String format);
}
