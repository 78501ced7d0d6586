/* Stand-in for com.taobao.android.dinamicx.eventchain.DXAtomicEventNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.eventchain;
import com.alibaba.fastjson.JSONObject;

public class DXAtomicEventNode {
    public java.util.Map<String, String> callbacks;
    public JSONObject params;
    public String atomEventContent;
    public static class DxAbilityExecuteCallback {
    }
    public AbilityType ability;
    public static class AbilityType {
        public com.taobao.android.abilitykit.AKAbilityExecuteResult onExecuteWithData(Object... args) { return null; }
    }
    public Object type;
    public String next;
    public void analysisJsonObject(JSONObject a0, Object a1) { }
}
