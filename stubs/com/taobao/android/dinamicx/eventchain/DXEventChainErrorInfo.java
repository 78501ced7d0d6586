/* Stand-in for com.taobao.android.dinamicx.eventchain.DXEventChainErrorInfo (DinamicX SDK, not served to this build): why an event chain
 * failed: a code and a message. The codes are numbered here in the order of this list. */
package com.taobao.android.dinamicx.eventchain;

public class DXEventChainErrorInfo {
    public int errorCode;
    public String errorMsg;

    public DXEventChainErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_ABILITY_EXEC_RESULT_IS_NULL = new DXEventChainErrorInfo(1, "event_chain_error_ability_exec_result_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_EXECUTE_CONTEXT_IS_NULL = new DXEventChainErrorInfo(2, "event_chain_error_execute_context_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_CONTEXT_IS_NULL = new DXEventChainErrorInfo(3, "event_chain_error_execute_atomic_event_context_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_NODE_IS_NULL = new DXEventChainErrorInfo(4, "event_chain_error_execute_atomic_event_node_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_ATOMIC_EXECUTE_ABILITY_IS_NULL = new DXEventChainErrorInfo(5, "event_chain_error_atomic_execute_ability_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_ABILITY_IS_NULL = new DXEventChainErrorInfo(6, "event_chain_error_ability_is_null");
    public static final DXEventChainErrorInfo EVENT_CHAIN_ERROR_EXECUTE_EVENTCHIAN_CONTEXT_IS_NULL = new DXEventChainErrorInfo(7, "event_chain_error_execute_eventchian_context_is_null");
}
