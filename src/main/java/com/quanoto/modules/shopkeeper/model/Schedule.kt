/*
 * Holds one schedule entry's task title, task content and self-buy content, all defaulting to
 * empty.
 */
package com.quanoto.modules.shopkeeper.model

import com.quanoto.annotation.NotProguard

data class Schedule(
        var selfBuyContent: String = "",
        var taskContent: String = "",
        var taskTitle: String = ""
) : NotProguard
