/* Stand-in for com.taobao.weex.ui.component.Scrollable (Weex SDK, not served to this build): marks a scrolling container. */
package com.taobao.weex.ui.component;

public interface Scrollable {
}
