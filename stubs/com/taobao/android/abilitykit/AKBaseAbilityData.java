/* Stand-in for com.taobao.android.abilitykit.AKBaseAbilityData (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;
import com.alibaba.fastjson.JSONObject;

public class AKBaseAbilityData {
    public AKBaseAbilityData(JSONObject a0) { }
}
