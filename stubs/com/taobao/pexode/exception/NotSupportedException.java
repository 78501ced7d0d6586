/* Stand-in for com.taobao.pexode.exception.NotSupportedException (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.exception;

public class NotSupportedException extends PexodeException {
    public NotSupportedException(String a0) { }
}
