/*
 * Declares the reporting contract for monitoring: one call logs an error with its raw dimensions,
 * and the other two record a success or a failure for a monitor point.
 */
package com.alibaba.android.umbrella.link;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.umbrella.link.export.UMUserData;

import java.util.Map;

/**
 * @desc : UMLink监控日志对接
 */
public interface UMLinkLogInterface {
    /**
     * The reference context, result map and user input may be null; the code, message and
     * identifying strings are marked non-null.
     */
    void logErrorRawDim(@NonNull String bizCode, @NonNull String monitorPoint, @NonNull String subTerminal,
                        @Nullable UMRefContext refContext, @NonNull String errorCode, @NonNull String errorMsg,
                        @Nullable Map<String, Object> result, @Nullable UMUserData input);

    void commitSuccess(String bizCode, String monitorPoint, String subTerminal, String page,
                       String arg, Map<String, String> bizBen);

    void commitFailure(String bizCode, String monitorPoint, String subTerminal, String page, String arg, Map<String, String> bizTen,
                              String errorCode, String errorMessage);
}
