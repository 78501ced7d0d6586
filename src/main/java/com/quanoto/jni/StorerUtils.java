/*
 * Loads a native library once and exposes a native String method from it, through a lazily created
 * shared instance.
 */
package com.quanoto.jni;

public class StorerUtils {

    public volatile static StorerUtils instance = null;
    public boolean libraryLoaded = false;

    public StorerUtils() {
        try {
            // Because any failure is swallowed, libraryLoaded is the only sign of success and
            // should be checked before getIDCard is called.
            loadNativeLibrary();
        } catch (Throwable ignored) {
            // 忽略所有异常（包括系统Error异常）
            ignored.printStackTrace();
        }
    }

    public static StorerUtils getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (StorerUtils.class) {
            if (instance == null) {
                instance = new StorerUtils();
            }
        }

        return instance;
    }

    public void loadNativeLibrary() {
        synchronized (this) {
            try {
                // An UnsatisfiedLinkError is an Error, not an Exception, so it skips the catch
                // below; libraryLoaded still stays false because the assignment never runs.
                if (!libraryLoaded) {
                    System.loadLibrary("klmaze");
                    libraryLoaded = true;
                }
            } catch (Exception e) {
                this.libraryLoaded = false;
                throw e;
            }
        }
    }

    public native String getIDCard();
}
