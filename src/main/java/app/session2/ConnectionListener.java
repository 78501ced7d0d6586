/*
 * Contract for code that reacts to a connectivity change intent.
 */
package app.session2;

import android.content.Intent;

public interface ConnectionListener {
    void onConnectionChanged(Intent intent);
}
