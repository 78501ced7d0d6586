/* Stand-in for com.taobao.android.dinamicx.DXHttpLoader (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class DXHttpLoader {
}
