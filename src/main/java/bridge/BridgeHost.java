package bridge;

import com.allania.star.sdk.jsbridge.listener.JsBiz;

import bridgehost.ShareWebHost;

/**
 * A web view as the share helper and the JS observers see it: its page and its share helper.
 */
public interface BridgeHost extends JsBiz, ShareWebHost {
}
