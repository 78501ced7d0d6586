/*
 * Runs event chains by interpreting string expressions. execute dispatches on the expression's
 * form: $(name) runs an atomic event of the current chain, $$(name) starts another chain at its
 * main node, and an @...} expression is looked up as a precompiled code node whose evaluated value
 * is executed in turn. executeAtomicEvent resolves the node's params, runs its ability through the
 * AKAbilityEngine and stores the result as lastData in the runtime context's expression source. It
 * then executes the node's next expression, so a chain advances by recursion until an expression
 * matches no form or a step is interrupted. An ability can also continue the chain later through
 * the callback it is handed.
 */
package com.taobao.android.dinamicx.eventchain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.abilitykit.AKAbilityEngine;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.dinamicx.DXBaseClass;
import com.taobao.android.dinamicx.DXEngineContext;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXExprNode;
import com.taobao.android.dinamicx.log.DXLog;
import com.taobao.android.dinamicx.log.DXRemoteLog;

import java.util.Map;
import java.util.WeakHashMap;

public class DXEventChainManager extends DXBaseClass {

    public AKAbilityEngine                   abilityEngine;
    /**
     * Weakly keyed, so an entry disappears once its context is no longer strongly referenced
     * elsewhere.
     */
    public WeakHashMap<DXEventChainContext, Integer> dxEventChainContextMap;
    public DXEventChainManager(@NonNull DXEngineContext engineContext) {
        super(engineContext);
        // Uses the engine supplied in the engine config when present; otherwise this manager
        // creates and keeps its own.
        if (engineContext.config.abilityEngine == null) {
            this.abilityEngine = new AKAbilityEngine();
        } else {
            abilityEngine = engineContext.config.abilityEngine;
        }
        dxEventChainContextMap = new WeakHashMap<>();
    }

    public DXEventChainResult execute(String expression, String eventChainName, DXEventChainContext dxEventChainContext) {
        // Any empty argument gives an error result with state 1 before the expression is parsed.
        if (TextUtils.isEmpty(expression) || TextUtils.isEmpty(eventChainName) || dxEventChainContext == null) {
            return DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_EXECUTE_CONTEXT_IS_NULL);
        }
        DXEventChainResult result = null;
        // For example "$(step1)" drops the two-character prefix and the closing parenthesis,
        // leaving "step1"; "$$(" does not match here because its second character is "$".
        if (expression.startsWith("$(") && expression.endsWith(")")) {
            //原子api
            String atomicEventName = expression.substring(2, expression.length() - 1);
            result = executeAtomicEvent(eventChainName, atomicEventName, dxEventChainContext);
        } else if (expression.startsWith("$$(") && expression.endsWith(")")) {
            //事件链名字
            String chainName = expression.substring(3, expression.length() - 1);
            result = executeEventChain(chainName, dxEventChainContext);
        } else if (expression.startsWith("@") && expression.endsWith("}")) {
            //code部分
            DXEventChains eventChains = dxEventChainContext.getEventChainList();
            DXExprNode node = eventChains == null ? null : eventChains.codeMap.get(expression);
            Object resultExpress = node == null ? null : node.evaluate(null, dxEventChainContext.getDxRuntimeContext());
            if (resultExpress != null) {
                execute(resultExpress.toString(), eventChainName, dxEventChainContext);
            }
        }
        // Null also when the expression matches none of the three forms.
        return result;
    }

    public final DXEventChainResult executeAtomicEvent(String eventChainName, String atomicEventName, DXEventChainContext dxEventChainContext) {
        if (TextUtils.isEmpty(eventChainName) || TextUtils.isEmpty(atomicEventName) || dxEventChainContext == null) {
            return DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_CONTEXT_IS_NULL);
        }
        if (TextUtils.isEmpty(eventChainName) || TextUtils.isEmpty(atomicEventName)) {
            DXLog.e("DXEventChainContext", "getAtomicNode : eventchain name  or atomic name is null");
        }
        DXEventChain eventChain = null;
        if (TextUtils.isEmpty(eventChainName)) {
            DXLog.e("DXEventChainContext", "getEventChain : eventchain name is null");
        } else {
            DXEventChains eventChains = dxEventChainContext.getEventChainList();
            if (eventChains != null) {
                eventChain = eventChains.dxEventChainMap.get(eventChainName);
            }
        }
        // A missing chain or a missing node name both end here with an error, before any ability
        // runs.
        DXAtomicEventNode atomicEventNode = eventChain == null ? null : eventChain.atomicEventNodes.get(atomicEventName);
        if (atomicEventNode == null) {
            return DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_NODE_IS_NULL);
        }

        // Used when the ability reports later: an interrupt (state 2) or a recycled view stops the
        // chain; otherwise the reported data becomes lastData and the chain goes on with the
        // expression the ability supplies, under the same chain name.
        DXEventChainCallback dxEventChainCallback = new DXEventChainCallback() {
            public void callback(String expression, DXEventChainResult result) {
                if (result.state == 2) {
                    DXRemoteLog.remoteLoge("DinamicX", "DinamicX","event chain interrupt");
                    return;
                }
                DXRuntimeContext dxRuntimeContext = dxEventChainContext.getDxRuntimeContext();
                if (dxRuntimeContext == null) {
                    DXRemoteLog.remoteLoge("DinamicX", "DinamicX","callback dxRuntimeContext recycled");
                    return;
                }
                DXEventChainExpressionSourceContext expressionSourceContext = dxRuntimeContext.eventChainExpressionSourceContext;

                if (expressionSourceContext == null) {
                    //表达式源为空
                    return;
                }
                expressionSourceContext.lastData = result.resultData;
                if (dxEventChainContext.expressionSourceContext != null) {
                    expressionSourceContext.eventChainData = dxEventChainContext.expressionSourceContext.eventChainData;
                }
                DXEventChainManager.this.execute(expression, eventChainName, dxEventChainContext);
            }
        };
        DXEventChainResult dxEventChainResult;
        AKAbilityEngine dxAbilityEngine = null;
        // The engine is taken from the manager the context points to, which need not be this
        // instance; if that manager was collected, the step fails with an error result.
        if (dxEventChainContext.dxEventChainManager != null && dxEventChainContext.dxEventChainManager.get() != null) {
            dxAbilityEngine = dxEventChainContext.dxEventChainManager.get().abilityEngine;
        } else {
            DXLog.e("DXEventChainContext", "getAbilityEngine : dxEventChainManager is null");
        }
        if (dxAbilityEngine == null) {
            dxEventChainResult = DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_ATOMIC_EXECUTE_ABILITY_IS_NULL);
        } else {
            // 首次执行时从原子事件内容中解析callback和params
            if (atomicEventNode.callbacks == null && atomicEventNode.params == null) {
                if (TextUtils.isEmpty(atomicEventNode.atomEventContent)) {
                    DXLog.e("DXAtomicEventNode", "eventchain parse event info : atom event content is null");
                } else {
                    JSONObject eventInfoJO = JSON.parseObject(atomicEventNode.atomEventContent);
                    if (eventInfoJO.containsKey("callback")) {
                        atomicEventNode.callbacks = JSON.parseObject(eventInfoJO.getJSONObject("callback").toJSONString(),
                                new TypeReference<Map<String, String>>() {
                                });
                    }
                    if (eventInfoJO.containsKey("params")) {
                        atomicEventNode.params = eventInfoJO.getJSONObject("params");
                    }
                }
            }
            // Parsing a serialized copy lets analysisJsonObject resolve values without touching
            // the cached params, so every run starts from the original values.
            JSONObject paramsJO = atomicEventNode.params == null ? new JSONObject() : JSONObject.parseObject(atomicEventNode.params.toJSONString());
            atomicEventNode.analysisJsonObject(paramsJO, dxEventChainContext);
            // The full content is parsed afresh and its params replaced by the resolved copy
            // before it is wrapped as ability data.
            JSONObject atomEventContentJO = TextUtils.isEmpty(atomicEventNode.atomEventContent) ? new JSONObject() : JSONObject.parseObject(atomicEventNode.atomEventContent);
            atomEventContentJO.put("params", paramsJO);

            AKBaseAbilityData baseEventData = new AKBaseAbilityData(atomEventContentJO);

            DXAtomicEventNode.DxAbilityExecuteCallback dxAbilityExecuteCallback = new DXAtomicEventNode.DxAbilityExecuteCallback(atomicEventNode,
                                                                                                              dxEventChainCallback,
                                                                                                              dxEventChainContext);
            // The ability is built once from the kit registered under the node's type as a string
            // (type 3 looks up "3") and then cached on the node; no kit means the step fails.
            if (atomicEventNode.ability == null) {
                atomicEventNode.ability = dxAbilityEngine.abilityCenter.abilityKits.get(String.valueOf(atomicEventNode.type)) == null ? null :
                        dxAbilityEngine.abilityCenter.abilityKits.get(String.valueOf(atomicEventNode.type)).build(null);
            }
            if (atomicEventNode.ability == null) {
                //状态转换
                dxEventChainResult = DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_ABILITY_IS_NULL);
            } else {
                // The ability runtime context passed on is null when the context holds none or it
                // was collected.
                AKAbilityExecuteResult baseAbilityResult = atomicEventNode.ability.onExecuteWithData(baseEventData, dxEventChainContext.abilityRuntimeContext == null ? null :
                        dxEventChainContext.abilityRuntimeContext.get(), dxAbilityExecuteCallback);
                //状态转换
                dxEventChainResult = DXEventChainResult.createResult(baseAbilityResult);
            }
        }
        // Only an interrupt stops here; errors (state 1) fall through, so the node's next
        // expression still runs.
        if (dxEventChainResult.state == 2) {
            DXRemoteLog.remoteLoge("DinamicX", "DinamicX","event chain interrupt");
            return dxEventChainResult;
        }
        // Without a live runtime context the result is returned and the chain does not advance.
        DXRuntimeContext dxRuntimeContext = dxEventChainContext.getDxRuntimeContext();
        if (dxRuntimeContext == null) {
            DXRemoteLog.remoteLoge("DinamicX", "DinamicX","callback dxRuntimeContext recycled");
            return dxEventChainResult;
        }
        DXEventChainExpressionSourceContext expressionSourceContext = dxRuntimeContext.eventChainExpressionSourceContext;

        // Stores this step's data where expressions in the next step read it; the result of the
        // node's next expression is what this method returns.
        if (expressionSourceContext != null) {
            expressionSourceContext.lastData = dxEventChainResult.resultData;
            if (dxEventChainContext.expressionSourceContext != null) {
                expressionSourceContext.eventChainData = dxEventChainContext.expressionSourceContext.eventChainData;
            }
        }
        //失败时，也需要有回调
        return execute(atomicEventNode.next, eventChainName, dxEventChainContext);
    }

    /**
     * Every chain is entered at its node named "main"; a chain without one returns an error
     * result.
     */
    public DXEventChainResult executeEventChain(String eventChainName, DXEventChainContext dxEventChainContext) {
        if (TextUtils.isEmpty(eventChainName) || dxEventChainContext == null) {
            return DXEventChainResult.createErrorResult(DXEventChainErrorInfo.EVENT_CHAIN_ERROR_EXECUTE_EVENTCHIAN_CONTEXT_IS_NULL);

        }
        return executeAtomicEvent(eventChainName, "main", dxEventChainContext);
    }

}
