/*
 * Carries the target tab index; newIndex stays mutable after construction.
 */
package com.quanoto.modules.home.model

class HomeTabSwitchEvent(var newIndex: Int)
