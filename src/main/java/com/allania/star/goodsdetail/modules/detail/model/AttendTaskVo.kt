/*
 * Serializable holder for an attend task's name, id, instance id and scm strings.
 */
package com.allania.star.goodsdetail.modules.detail.model

import java.io.Serializable

class AttendTaskVo(
    var attendTaskName: String = "",
    var attendTaskId: String = "",
    var attendTaskInstId: String = "",
    var scm: String = ""
) : Serializable
