// Stand-in for Meizu push SDK's reflection result d.l.d (shrunk name): whether a reflective call worked (a) and
// what it returned (b).
package com.meizu.cloud.pushsdk.d.l;

public class d<T> {
    public boolean a;
    public T b;
}
