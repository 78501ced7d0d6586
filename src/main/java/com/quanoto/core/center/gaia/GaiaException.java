package com.quanoto.core.center.gaia;

/**
 * A routing failure with its code: 1 the context is gone, 2 no context was given, 3 the route
 * table is not loaded, 4 nothing could be started, 6 the invoker already ran.
 */
public class GaiaException extends Exception {

    public final int code;

    public GaiaException(int code) {
        super(reasonOf(code));
        this.code = code;
    }

    public GaiaException(String message, int code) {
        super(message);
        this.code = code;
    }

    public GaiaException(Throwable cause, int code) {
        super(reasonOf(code), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        Throwable cause = getCause();
        return cause == null ? getMessage() : getMessage() + ": " + cause;
    }

    private static String reasonOf(int code) {
        switch (code) {
            case 1:
                return "the context has been released";
            case 2:
                return "no context was given";
            case 3:
                return "the router is not initialised";
            case 4:
                return "no activity could be started";
            case 6:
                return "the invoker has already been executed";
            default:
                return "routing failed, code " + code;
        }
    }
}
