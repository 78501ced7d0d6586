/* Stand-in for com.taobao.android.dinamicx.eventchain.DXAtomicEventNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.eventchain;
import com.alibaba.fastjson.JSONObject;

public class DXAtomicEventNode {
    public java.util.Map<String, String> callbacks;
    public JSONObject params;
    public String atomEventContent;
    /** Told when an ability of the node finishes later; holds the node, the chain's callback and the chain's context. */
    public static class DxAbilityExecuteCallback {
        public final DXAtomicEventNode node;
        public final Object chainCallback;
        public final Object chainContext;

        public DxAbilityExecuteCallback(DXAtomicEventNode node, Object chainCallback, Object chainContext) {
            this.node = node;
            this.chainCallback = chainCallback;
            this.chainContext = chainContext;
        }
    }
    public AbilityType ability;
    public static class AbilityType {
        public com.taobao.android.abilitykit.AKAbilityExecuteResult onExecuteWithData(Object... args) { return null; }
    }
    public Object type;
    public String next;
    public void analysisJsonObject(JSONObject a0, Object a1) { }
}
