/* Stand-in for com.android.internal.util.Predicate, a framework interface of older Android releases that Fresco 1.3.0's image pipeline uses and SDK 35 no longer has. */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
