/* Stand-in for com.taobao.pexode.common.DegradeEventListener (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.common;

public interface DegradeEventListener {
}
