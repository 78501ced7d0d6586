package com.quanoto.modules.missionreward.model

/**
 * One tab of the mission-reward screen: the title it shows, the task state its page lists, and
 * the tracking name of a tap on it.
 */
data class MissionTab(
        var title: String,
        var state: String,
        var tag: String
)
