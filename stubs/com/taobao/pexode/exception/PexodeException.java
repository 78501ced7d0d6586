/* Stand-in for com.taobao.pexode.exception.PexodeException (pexode image decoder (Alibaba-family SDK, not served to this build)): a decoding that failed. */
package com.taobao.pexode.exception;

public class PexodeException extends RuntimeException {
    public PexodeException() {
    }

    public PexodeException(String message) {
        super(message);
    }
}
