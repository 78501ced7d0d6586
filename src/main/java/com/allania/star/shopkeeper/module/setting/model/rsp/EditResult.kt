/*
 * Serializable response of a settings edit request; success defaults to false.
 */
package com.allania.star.shopkeeper.module.setting.model.rsp

import java.io.Serializable

data class EditResult(
    var success: Boolean = false
): Serializable
