package bridgehost;

import web.ShareWebHelper;

/**
 * A page host (web view or Weex bridge) that hands its share helper to the share observers.
 */
public interface ShareWebHost {
    ShareWebHelper getShareWebHelper();
}
