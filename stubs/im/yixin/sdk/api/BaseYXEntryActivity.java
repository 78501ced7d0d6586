// Stand-in for Yixin SDK's BaseYXEntryActivity: the activity Yixin starts with a share result. It hands the
// intent to the app's API object; with Yixin not installed no result intent comes, so it just finishes.
package im.yixin.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {
    protected abstract d getIYXAPI();

    public abstract void onReq(a_2 req);

    public abstract void onResp(b resp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d api = getIYXAPI();
        if (api == null || !api.handleIntent(getIntent(), this)) finish();
    }
}
