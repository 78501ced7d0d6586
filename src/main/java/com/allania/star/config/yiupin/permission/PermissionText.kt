package com.allania.star.config.yiupin.permission

/**
 * 权限解释的文案。
 */
class PermissionText(
    /**
     * 标题。
     */
    var title: String?,
    /**
     * 正文内容。
     */
    var content: String?)
