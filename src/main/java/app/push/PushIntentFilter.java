/*
 * Declares per-Intent match and handle checks, plus an integer code, for implementers.
 */
package app.push;

import android.content.Intent;

public interface PushIntentFilter {
    boolean matchesIntent(Intent intent);

    int getCode();

    boolean shouldHandle(Intent intent);
}
