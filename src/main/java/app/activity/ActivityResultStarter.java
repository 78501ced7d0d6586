package app.activity;

import android.content.Intent;

/**
 * Activity Result Starter Interface
 */
public interface ActivityResultStarter {

    /**
     * Start Activity For Result Method with {@link ActivityResultCallback}
     *
     * @param intent The intent to start.
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the
     *                    activity exits.
     * @param callback    The result callback to be invoked
     */
    void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);
}
