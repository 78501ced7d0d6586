/*
 * Shows the result of the address delete request as a toast: the failure message on error, or a
 * fixed success text once the response has been cast to a JSONObject.
 */
package app.debug;

import org.json.JSONObject;

import app.ui.callback.Callbacks;
import app.util.ToastUtils;

/**
 * Callback for the address DELETE request of {@link NetworkRequestTestItem}.
 */
public final class AddressDeleteCallback implements Callbacks.Callback2
{
    @Override
    public final void onFail(int code, String msg)
    {
        ToastUtils.showToast(msg, 0);
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The cast throws ClassCastException if the response parser delivers anything other than a
        // JSONObject.
        JSONObject json = (JSONObject) result;
        ToastUtils.showToast("Delete方法成功", 0);
    }
}
