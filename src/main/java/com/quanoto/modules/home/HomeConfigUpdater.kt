/*
 * Handles fetched home config text by parsing it, replacing HomeConfigManager.homeConfig (with
 * null if parsing fails), and passing the result to refresh.
 */
package com.quanoto.modules.home

import com.quanoto.modules.home.model.HomeConfig

class HomeConfigUpdater(private val refresh: ((HomeConfig?) -> Unit)?) : Function1<String, Unit> {
    override fun invoke(totalText: String) {
        val hometext = totalText
        val config = HomeConfigManager.parseConfig(hometext, HomeConfig::class.java)
        HomeConfigManager.homeConfig = config
        refresh?.invoke(config)
    }
}
