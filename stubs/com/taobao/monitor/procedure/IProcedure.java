/* Stand-in for com.taobao.monitor.procedure.IProcedure (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;

public interface IProcedure {
    /** A property of the measured procedure; nothing reports it in this build. */
    void addProperty(String key, Object value);
}
