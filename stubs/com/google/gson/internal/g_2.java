// Stand-in for com.google.gson.internal.g_2, the shrunk name of Gson's ObjectConstructor: f makes a new instance.
package com.google.gson.internal;

public interface g_2<T> {
    T f();
}
