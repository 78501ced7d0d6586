/*
 * Looks up methods by name and parameter types, makes them accessible and invokes them, unwrapping
 * InvocationTargetException so callers see the target's own exception. Lookups try declared
 * methods first and fall back to public inherited ones; findMethod tries the reverse order.
 * CachedMethod binds one static method at construction and memoizes its no-argument result.
 */
package com.uc.webview.export.internal.utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {

  public static final class CachedMethod<T> {
    public Class<?> cl;
    public T cached;
    public Method method;
    

    public CachedMethod(Class<?> cl, String name, Class<?>[] args) {
      method = null;
      cached = null;
      this.cl = cl;
      try {
        // A method that is neither declared here nor public makes the constructor throw
        // NoSuchMethodError.
        this.method = cl.getDeclaredMethod(name, args);
      } catch (Throwable t) {
        try {
          this.method = this.cl.getMethod(name, args);
        } catch (NoSuchMethodException e) {
          throw new NoSuchMethodError(e.getMessage());
        }
      }
      this.method.setAccessible(true);
    }
    
    public final T get() {
      // A null result is never cached, so each get repeats the call until it returns non-null.
      if (cached == null) {
        Object value;
        synchronized (this) {
          if (cached == null) {
            cached = (T) invokeWithArgs(null);
          }
          value = cached;
        }
        cached = (T) value;
      }
      return cached;
    }
    
    /**
     * Checked causes are wrapped in RuntimeException; runtime exceptions and errors are rethrown
     * unchanged.
     */
    public final Object invokeWithArgs(Object[] args) {
      try {
        return this.method.invoke(null, args);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getTargetException();
        if (cause instanceof RuntimeException) {
          throw ((RuntimeException) cause);
        } else if (cause instanceof Error) {
          throw ((Error) cause);
        } else {
          throw new RuntimeException(cause);
        }
      } catch (RuntimeException e2) {
        throw e2;
      } catch (Exception e3) {
        throw new RuntimeException(e3);
      }
    }
  }

  public static Object invokeStaticMethod(Class<?> cl, String name, Class[] types, Object[] args) throws Exception {
    Method m;
    try {
      m = cl.getDeclaredMethod(name, types);
    } catch (Throwable e) {
      m = cl.getMethod(name, types);
    }
    return invokeMethodWithArgs(null, m, args);
  }

  public static Object invokeMethodWithArgs(Object obj, Method m, Object[] args) throws Exception {
    Object result = null;
    m.setAccessible(true);
    try {
      result = m.invoke(obj, args);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getTargetException();
      // Checked exceptions from the target are rethrown unwrapped, which is why these methods
      // declare throws Exception.
      if (cause instanceof Exception) {
        throw ((Exception) cause);
      } else if (cause instanceof Error) {
        throw ((Error) cause);
      } else {
        throw new RuntimeException(cause);
      }
    }
    return result;
  }

  public static Method findMethod(Class<?> cl, String name, Class<?>... types) {
    // Returns null instead of throwing when the class is null or nothing matches; the lookup
    // failure is only printed.
    if (cl == null) {
      return null;
    }
    Method found = null;
    try {
      found = cl.getMethod(name, types);
    } catch (Throwable e) {
      try {
        found = cl.getDeclaredMethod(name, types);
      } catch (Throwable e2) {
        e2.printStackTrace();
      }
    }
    if (found != null) {
      found.setAccessible(true);
    }
    return found;
  }

  public static Object invokeMethod(Object obj, String name, Class[] types, Object[] args) throws Exception {
    // Lookup uses the receiver's runtime class, so a non-public method declared only in a
    // superclass is not found.
    if (obj == null) {
      return null;
    }
    Class<?> cl = obj.getClass();
    Method m = null;
    try {
      m = cl.getDeclaredMethod(name, types);
    } catch (Throwable e) {
      m = cl.getMethod(name, types);
    }
    return invokeMethodWithArgs(obj, m, args);
  }

  public static Object invokeMethodQuietly(Object obj, String name, Class[] types, Object[] args) {
    // A null result can mean either a failure, which is printed, or a method that returned null.
    Object result = null;
    try {
      result = invokeMethod(obj, name, types, args);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
