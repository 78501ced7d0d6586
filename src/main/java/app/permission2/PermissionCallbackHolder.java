/*
 * Lets a host accept the listener that receives permission request results.
 */
package app.permission2;

public interface PermissionCallbackHolder {
    void setRequestPermissionResultCallback(PermissionResultListener listener);
}
