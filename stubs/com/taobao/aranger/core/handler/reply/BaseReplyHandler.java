/* Stand-in for com.taobao.aranger.core.handler.reply.BaseReplyHandler (ARanger IPC SDK, not served to this build): answers one remote call.
 * No other process calls in here: a handler that does not do the call itself answers that it is not supported. */
package com.taobao.aranger.core.handler.reply;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.exception.IPCException;

public class BaseReplyHandler {
    protected final Call call;

    public BaseReplyHandler(Call call) {
        this.call = call;
    }

    public Object invoke(Object[] args) throws IPCException {
        throw new IPCException(13, "Type " + call.getServiceWrapper().getType() + " is not supported.");
    }
}
