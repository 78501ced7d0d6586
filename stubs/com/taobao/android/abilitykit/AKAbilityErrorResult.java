/* Stand-in for com.taobao.android.abilitykit.AKAbilityErrorResult (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;

public class AKAbilityErrorResult extends AKAbilityExecuteResult {
    public boolean isInterrupt() { return false; }
    public Object result;
}
