/* Stand-in for com.taobao.aranger.core.handler.reply.BaseReplyHandler (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.handler.reply;

public class BaseReplyHandler {
}
