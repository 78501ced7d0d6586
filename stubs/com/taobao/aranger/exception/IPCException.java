/* Stand-in for com.taobao.aranger.exception.IPCException (ARanger IPC, not served to this build): a failed remote call with its error code. */
package com.taobao.aranger.exception;

public class IPCException extends RuntimeException {
    public final int errorCode;

    public IPCException(int errorCode, Exception cause) { super(cause); this.errorCode = errorCode; }

    public IPCException(int errorCode, String message) { super(message); this.errorCode = errorCode; }
}
