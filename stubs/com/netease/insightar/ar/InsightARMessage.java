// Stand-in for com.netease.insightar.ar.InsightARMessage (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): a message of the AR scene to the app: its kind (reserved), its event
// and its text parameters.
package com.netease.insightar.ar;

public class InsightARMessage {
    public final int reserved;
    public final int event;
    public final String[] params;

    public InsightARMessage(int event, String[] params) {
        this(0, event, params);
    }

    public InsightARMessage(int reserved, int event, String[] params) {
        this.reserved = reserved;
        this.event = event;
        this.params = params;
    }
}
