/* Stand-in for com.alibaba.aes.autolog.callback.AutoLogParamsCallback (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.callback;

public interface AutoLogParamsCallback {
}
