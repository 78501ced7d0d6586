/* Stand-in for WindVane's chrome client base (WVWebChromeClient, here under the renamed package webbase; not served to this build): a plain android.webkit.WebChromeClient. */
package webbase;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
