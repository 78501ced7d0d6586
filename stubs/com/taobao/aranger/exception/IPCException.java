/* Stand-in for com.taobao.aranger.exception.IPCException (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.exception;

public class IPCException extends RuntimeException {
    public IPCException(int a0, Exception a1) { }
}
