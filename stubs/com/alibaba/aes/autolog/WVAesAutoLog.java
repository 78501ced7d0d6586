/* Stand-in for com.alibaba.aes.autolog.WVAesAutoLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog;

public class WVAesAutoLog {
}
