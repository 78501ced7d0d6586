package bridge;

/**
 * A message that a web view's JS bridge posts to its host's handler (what 1000); WeexWebView only
 * checks that one arrived before it fires its "jsbridge" event.
 */
public class WebViewMessage {
}
