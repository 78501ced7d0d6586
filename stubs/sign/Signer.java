// Stand-in for the outside request-signing plug-in interface (sign.Signer, machine-renamed) that
// app.crash2.HmacSignPlugin implements: signs data with a key, null when it can't.
package sign;

import android.content.Context;

public interface Signer {
    String sign(Context context, String tag, String key, String data, String svrKey);
}
