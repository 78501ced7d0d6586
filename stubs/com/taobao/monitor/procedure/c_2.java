/* Stand-in for com.taobao.monitor.procedure.c_2 (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.procedure;
import java.util.Map;

public class c_2 {
    public void addProperty(String a0, long a1) { }
    public Object c(String a0, long a1) { return null; }
    public void event(String a0, Map<String,Object> a1) { }
    public void d(String a0, int a1) { }
    public void d(String a0, String a1) { }
    public void addProperty(String a0, int a1) { }
    public void addProperty(String a0, float a1) { }
    public void i() { }
}
