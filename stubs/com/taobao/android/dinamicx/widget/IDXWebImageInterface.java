/* Stand-in for com.taobao.android.dinamicx.widget.IDXWebImageInterface (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;

public interface IDXWebImageInterface {
}
