/* Stand-in for com.taobao.aranger.annotation.type.Callback (ARanger IPC, the maker'"'"'s, not served to this build): marks an interface whose instances
 * cross processes as callbacks. */
package com.taobao.aranger.annotation.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Callback {
}
