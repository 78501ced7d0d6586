/* Stand-in for org.apache.weex.bridge.JSCallback (Apache Weex SDK, not served to this build): the callback a JS call hands to a module. */
package org.apache.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
