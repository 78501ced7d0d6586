package app.activity;

import android.content.Intent;

/**
 * Activity Result Callback Interface
 */
public interface ActivityResultCallback {

    /**
     * Called when an activity launched exits,look at {@link
     * android.app.Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
