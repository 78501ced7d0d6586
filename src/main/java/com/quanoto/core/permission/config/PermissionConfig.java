package com.quanoto.core.permission.config;

import com.quanoto.core.permission.result.PermissionAction;

/**
 * Set once at start (UrlUtils.sPermissionConfig); each request takes its action from here.
 */
public interface PermissionConfig {
    PermissionAction getPermissionAction();
}
