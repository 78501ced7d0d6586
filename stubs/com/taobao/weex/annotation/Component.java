/* Stand-in for com.taobao.weex.annotation.Component (Weex SDK, not served to this build). */
package com.taobao.weex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
    boolean lazyload() default true;
}
