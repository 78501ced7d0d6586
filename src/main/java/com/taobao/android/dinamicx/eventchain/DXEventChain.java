/*
 * Groups one named event chain's atomic event nodes, keyed by atomic event name, for lookup while
 * a chain runs.
 */
package com.taobao.android.dinamicx.eventchain;

import java.util.HashMap;
import java.util.Map;

public class DXEventChain {
    public String                         name;
    public Map<String, DXAtomicEventNode> atomicEventNodes;

    public DXEventChain(String name, int size) {
        this.name = name;
        atomicEventNodes = new HashMap<>(size);
    }
}
