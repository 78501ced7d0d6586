package com.quanoto.core.permission.result;

/**
 * An activity that hands its permission results to the handler of the running request.
 */
public interface PermissionCallbackRequester {
    void setRequestPermissionResultCallback(IRequestPermissionsResult callback);
}
