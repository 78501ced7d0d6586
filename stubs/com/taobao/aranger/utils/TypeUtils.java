/* Stand-in for com.taobao.aranger.utils.TypeUtils (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;
import java.lang.reflect.Constructor;

import java.lang.annotation.Annotation;

public class TypeUtils {
    public static Constructor<?> getConstructor(Class a0, Class[] a1) { return null; }
    public static boolean arrayContainsAnnotation(Annotation[] a0, Class a1) { return false; }
    public static String getMethodId(String a0, Object a1) { return null; }
}
