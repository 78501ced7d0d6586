/* Stand-in for com.taobao.pexode.exception.PexodeException (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.exception;

public class PexodeException extends RuntimeException {
}
