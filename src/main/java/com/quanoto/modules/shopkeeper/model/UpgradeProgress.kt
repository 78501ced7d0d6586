/*
 * Groups upgrade-progress data: titles, image texts, a completion flag, and optional button,
 * schedule and trial-info parts.
 */
package com.quanoto.modules.shopkeeper.model

import com.quanoto.annotation.NotProguard

data class UpgradeProgress(
        var buttonList: List<Button>? = null,
        var isTaskCompleted: Boolean = false,
        var schedule: List<Schedule>? = null,
        var title: String = "",
        var imageTitle: String = "",
        var imageContent: String = "",
        var trialInfo: TrialInfo? = null,
        var windowTitle: String = ""
) : NotProguard
