/* Stand-in for com.taobao.android.abilitykit.AKAbilityFinishedResult (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;
import com.alibaba.fastjson.JSONObject;

public class AKAbilityFinishedResult extends AKAbilityExecuteResult {
    public JSONObject result;
}
