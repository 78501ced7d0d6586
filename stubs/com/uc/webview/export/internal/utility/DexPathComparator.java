/* Stand-in for com.uc.webview.export.internal.utility.DexPathComparator (UC WebView SDK, not served to this build): orders load units
 * by their text (their paths). */
package com.uc.webview.export.internal.utility;

import java.util.Comparator;

public class DexPathComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
