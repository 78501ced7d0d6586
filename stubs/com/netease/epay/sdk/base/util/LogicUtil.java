// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): small helpers: putting a value in a JSON object, showing a dialog fragment in a
// screen (false when the screen is gone), and ending a payment (no payment runs here: nothing to end).
package com.netease.epay.sdk.base.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogicUtil {
    private LogicUtil() {
    }

    public static void jsonPut(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("jsonPut " + key, e);
        }
    }

    public static boolean showFragmentInActivity(DialogFragment fragment, FragmentActivity activity) {
        if (fragment == null || activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        return true;
    }

    public static void finishPay() {
    }
}
