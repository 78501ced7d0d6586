/* Stand-in for com.taobao.phenix.intf.event.FailPhenixEvent (Phenix image SDK, not served to this build): a failed image load. */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
    private final String url;
    private final int resultCode;
    private final int httpCode;
    private final String httpMessage;

    public FailPhenixEvent(String url, int resultCode, int httpCode, String httpMessage) {
        this.url = url;
        this.resultCode = resultCode;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
    }

    public String getUrl() { return url; }

    public int getResultCode() { return resultCode; }

    public int getHttpCode() { return httpCode; }

    public String getHttpMessage() { return httpMessage; }
}
