/* Stand-in for com.taobao.weex.ui.component.WXComponentProp (Weex SDK, not served to this build): only what this tree calls. */
package com.taobao.weex.ui.component;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface WXComponentProp {
    String name();
}
