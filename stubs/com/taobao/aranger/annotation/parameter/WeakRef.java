/* Stand-in for com.taobao.aranger.annotation.parameter.WeakRef (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.annotation.parameter;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface WeakRef {
}
