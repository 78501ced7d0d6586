/*
 * Turns an OkHttp result into a WXResponse for the Weex listener given at construction. Successful
 * replies pass the raw body bytes with status 200. Network errors and non-success codes pass
 * status -1 with a localized no-network message, and a non-success reply also logs the request
 * URL.
 */
package app.weex4;

import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.net.BaseCallback;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import app.account.AccountService;
import app.util.DebugLog;
import service.ServiceRouter;

import okhttp3.Call;
import okhttp3.Response;

public final class HttpCallback extends BaseCallback {
    public final IWXHttpAdapter.OnHttpListener listener;
    public final WXRequest request;

    public HttpCallback(final IWXHttpAdapter.OnHttpListener listener, final WXRequest request) {
        super();
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onError(final Call call, final Exception ex) {
        try {
            // Errors thrown while building or delivering the response are caught and printed, so
            // they do not leave onError.
            final WXResponse response = new WXResponse();
            response.errorMsg = HTApplication.getInstance().getResources().getString(R.string.no_network_label);
            response.statusCode = "-1";
            // Network failures carry error code -90006, while HTTP failures below carry the HTTP
            // code itself, so the page can tell the two apart.
            response.errorCode = "-90006";
            this.listener.onHttpFinish(response);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(final Call call, final Response okHttpResponse) throws Exception {
        if (okHttpResponse.isSuccessful()) {
            final WXResponse response = new WXResponse();
            // The whole body is read into originalData for Weex. Bodies of non-success replies are
            // never read.
            response.originalData = okHttpResponse.body().bytes();
            response.statusCode = "200";
            this.listener.onHttpFinish(response);
        }
        else {
            if (401 == okHttpResponse.code()) {
                // A 401 reply passes a null callback to the account service's addCallback before
                // the error is reported.
                ServiceRouter.getService(AccountService.class).addCallback(null);
            }
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("QuanotoWeexHttpAdapter requestFailed url = ");
            sb2.append(this.request.url);
            sb2.append(", code =");
            sb2.append(okHttpResponse.code());
            DebugLog.logError(sb2.toString());
            try {
                final WXResponse response2 = new WXResponse();
                response2.errorMsg = HTApplication.getInstance().getResources().getString(R.string.no_network_label);
                response2.statusCode = "-1";
                // errorCode holds the HTTP code as text. For example, a 500 reply gives errorCode
                // "500" with statusCode "-1".
                response2.errorCode = String.valueOf(okHttpResponse.code());
                this.listener.onHttpFinish(response2);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
