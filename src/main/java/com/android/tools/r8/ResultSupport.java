package com.android.tools.r8;

/**
 * kotlin.Result's failure check, which Kotlin code outside the standard library can't call: throws
 * the exception that a failed coroutine result holds.
 */
public final class ResultSupport {

    private ResultSupport() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
