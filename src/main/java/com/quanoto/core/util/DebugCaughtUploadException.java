package com.quanoto.core.util;

/**
 * Rethrows, in debug builds, an exception that release builds only upload, so that it shows at once.
 */
public class DebugCaughtUploadException extends RuntimeException {
    public DebugCaughtUploadException(Throwable cause) {
        super(cause);
    }
}
