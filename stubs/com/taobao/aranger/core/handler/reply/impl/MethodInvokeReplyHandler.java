/* Stand-in for com.taobao.aranger.core.handler.reply.impl.MethodInvokeReplyHandler (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.handler.reply.impl;
import com.taobao.aranger.core.handler.reply.BaseReplyHandler;
import com.taobao.aranger.core.entity.Call;

public class MethodInvokeReplyHandler extends BaseReplyHandler {
    public MethodInvokeReplyHandler(Call a0) { super(a0); }
}
