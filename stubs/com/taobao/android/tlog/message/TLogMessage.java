/* Stand-in for com.taobao.android.tlog.message.TLogMessage (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.tlog.message;

public class TLogMessage {
}
