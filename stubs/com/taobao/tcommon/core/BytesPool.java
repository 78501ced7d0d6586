/* Stand-in for com.taobao.tcommon.core.BytesPool (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tcommon.core;

public class BytesPool {
}
