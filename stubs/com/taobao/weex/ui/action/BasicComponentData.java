/* Stand-in for com.taobao.weex.ui.action.BasicComponentData (Weex SDK, not served to this build): the type, ref and attributes a component is created with. */
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public final Map<String, Object> attrs = new HashMap<>();

    public BasicComponentData(String ref, String componentType) {
        mRef = ref;
        mComponentType = componentType;
    }
}
