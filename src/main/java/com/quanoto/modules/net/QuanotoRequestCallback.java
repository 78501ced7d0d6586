package com.quanoto.modules.net;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.cookie.CookieManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Records Set-Cookie headers before handing off. Exceptions thrown by onQuanotoResponse are routed
 * to onQuanotoFailure, and the response is always closed.
 */
public abstract class QuanotoRequestCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        onQuanotoFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A cookie error is only logged and does not stop response handling.
        try {
            List<String> cookies = response.headers("Set-Cookie");
            if (!UrlUtils.isEmpty(cookies)) {
                for (String cookie : cookies) {
                    CookieManager.updateCookieMap(cookie);
                }
            }
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
        try {
            // If a subclass throws after it has already notified a listener, onQuanotoFailure runs
            // as well, so both paths can fire.
            onQuanotoResponse(call, response);
        } catch (Exception e) {
            onQuanotoFailure(call, e);
            e.printStackTrace();
        } finally {
            // The body is unusable after this, so subclasses must finish reading it inside
            // onQuanotoResponse.
            response.close();
        }
    }

    public abstract void onQuanotoFailure(Call call, Exception e);

    public abstract void onQuanotoResponse(Call call, Response response) throws Exception;

}
