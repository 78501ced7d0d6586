/*
 * Gives the permission framework its action. Each getPermissionAction call returns a new
 * PermissionActionImpl, so no top layer or controller state is shared between calls.
 */
package com.allania.star.config.yiupin.permission;

import com.quanoto.core.permission.config.PermissionConfig;
import com.quanoto.core.permission.result.PermissionAction;

/**
 * 权限申请配置文件类
 */
public class PermissionConfigImpl implements PermissionConfig {
    @Override
    public PermissionAction getPermissionAction() {
        return new PermissionActionImpl();
    }
}
