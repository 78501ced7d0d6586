/* Stand-in for com.taobao.android.dinamicx.eventchain.DXEventChainErrorInfo (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.eventchain;

public class DXEventChainErrorInfo {
    public int errorCode;
    public static final String EVENT_CHAIN_ERROR_ABILITY_EXEC_RESULT_IS_NULL = "event_chain_error_ability_exec_result_is_null";
    public static final String EVENT_CHAIN_ERROR_EXECUTE_CONTEXT_IS_NULL = "event_chain_error_execute_context_is_null";
    public static final String EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_CONTEXT_IS_NULL = "event_chain_error_execute_atomic_event_context_is_null";
    public static final String EVENT_CHAIN_ERROR_EXECUTE_ATOMIC_EVENT_NODE_IS_NULL = "event_chain_error_execute_atomic_event_node_is_null";
    public static final String EVENT_CHAIN_ERROR_ATOMIC_EXECUTE_ABILITY_IS_NULL = "event_chain_error_atomic_execute_ability_is_null";
    public static final String EVENT_CHAIN_ERROR_ABILITY_IS_NULL = "event_chain_error_ability_is_null";
    public static final String EVENT_CHAIN_ERROR_EXECUTE_EVENTCHIAN_CONTEXT_IS_NULL = "event_chain_error_execute_eventchian_context_is_null";
}
