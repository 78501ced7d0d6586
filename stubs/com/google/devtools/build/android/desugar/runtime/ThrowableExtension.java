// Stand-in for the desugar runtime's ThrowableExtension (added by Android's desugarer, not served on Maven Central).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
