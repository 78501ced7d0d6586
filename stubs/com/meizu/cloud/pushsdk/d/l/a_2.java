// Stand-in for Meizu push SDK's reflection helper d.l.a_2 (shrunk name): a class found by name, or none.
package com.meizu.cloud.pushsdk.d.l;

public class a_2 {
    final Class<?> cls;

    public a_2(String className) {
        Class<?> found;
        try {
            found = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            found = null;
        }
        cls = found;
    }
}
