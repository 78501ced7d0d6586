// Stand-in for Yixin SDK's API interface (shrunk name d, IYXAPI): hands Yixin's intents to a handler.
package im.yixin.sdk.api;

import android.content.Intent;

public interface d {
    /** True when the intent came from Yixin and was handed to the activity. */
    boolean handleIntent(Intent intent, BaseYXEntryActivity activity);
}
