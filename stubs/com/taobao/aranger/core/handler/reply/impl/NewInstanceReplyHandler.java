/* Stand-in for com.taobao.aranger.core.handler.reply.impl.NewInstanceReplyHandler (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.handler.reply.impl;
import com.taobao.aranger.core.handler.reply.BaseReplyHandler;
import com.taobao.aranger.core.entity.Call;

public class NewInstanceReplyHandler extends BaseReplyHandler {
    public NewInstanceReplyHandler(Call a0) { super(a0); }
}
