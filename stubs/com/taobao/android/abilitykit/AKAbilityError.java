/* Stand-in for com.taobao.android.abilitykit.AKAbilityError (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;

public class AKAbilityError {
    public int ErrorId;
    public String errorMsg;
    public AKAbilityError(int errorId, String errorMsg) {
        this.ErrorId = errorId;
        this.errorMsg = errorMsg;
    }
}
