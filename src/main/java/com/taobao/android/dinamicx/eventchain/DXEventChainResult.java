/*
 * Maps ability outcomes to a chain result made of a state and optional data. State 0 means the
 * ability finished and resultData holds its JSON, 1 marks any error, and 2 marks an interrupt,
 * which the manager treats as a stop. createResult picks the state by the ability result's kind:
 * an error result is checked for interrupt, anything else is read as a finished result.
 */
package com.taobao.android.dinamicx.eventchain;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKAbilityErrorResult;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;

public class DXEventChainResult {

    /**
     * 0 finished, 1 error, 2 interrupt; a fresh result starts at 0.
     */
    public int state = 0;

    /**
     * Set only for finished results; stays null for errors and interrupts.
     */
    public JSONObject resultData = null;

    /**
     * Every error info gives the same result, state 1 with no data.
     */
    public static DXEventChainResult createErrorResult(DXEventChainErrorInfo errorinfo) {
        DXEventChainResult result = new DXEventChainResult();
        result.state = 1;
        int errorCode = errorinfo.errorCode;
        return result;
    }

    /**
     * A null ability result becomes an error; the casts rely on hasError() results being
     * AKAbilityErrorResult and all others AKAbilityFinishedResult.
     */
    public static DXEventChainResult createResult(AKAbilityExecuteResult baseAbilityResult) {
        DXEventChainResult dxEventChainResult = null;
        if (baseAbilityResult == null) {
            dxEventChainResult = DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_ABILITY_EXEC_RESULT_IS_NULL);
        } else if (baseAbilityResult.hasError()) {
            AKAbilityErrorResult akAbilityErrorResult = (AKAbilityErrorResult) baseAbilityResult;
            if (akAbilityErrorResult.isInterrupt()) {
                AKAbilityError akAbilityError = (AKAbilityError) akAbilityErrorResult.result;
                int errorId = akAbilityError.ErrorId;
                String errorMsg = akAbilityError.errorMsg;
                dxEventChainResult = new DXEventChainResult();
                dxEventChainResult.state = 2;
            } else {
                AKAbilityError akAbilityError = (AKAbilityError) akAbilityErrorResult.result;
                int errorId = akAbilityError.ErrorId;
                String errorMsg = akAbilityError.errorMsg;
                dxEventChainResult = new DXEventChainResult();
                dxEventChainResult.state = 1;
            }
        } else {
            AKAbilityFinishedResult akAbilityFinishedResult = (AKAbilityFinishedResult) baseAbilityResult;
            JSONObject node = akAbilityFinishedResult.result;
            dxEventChainResult = new DXEventChainResult();
            dxEventChainResult.state = 0;
            dxEventChainResult.resultData = node;

        }
        return dxEventChainResult;
    }
}
