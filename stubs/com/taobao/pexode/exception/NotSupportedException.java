/* Stand-in for com.taobao.pexode.exception.NotSupportedException (pexode image decoder (Alibaba-family SDK, not served to this build)): an input the decoder cannot read. */
package com.taobao.pexode.exception;

public class NotSupportedException extends PexodeException {
    public NotSupportedException(String message) { super(message); }
}
