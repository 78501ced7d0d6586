/* Stand-in for com.taobao.phenix.intf.event.IPhenixListener (Phenix image SDK, not served to this build). */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
