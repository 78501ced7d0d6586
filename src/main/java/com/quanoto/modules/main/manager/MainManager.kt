/*
 * Keeps the home screen's bottom-tab views in step with a tab configuration stored as JSON in
 * private shared preferences. Saving through saveTabConfig fires the registered change listener,
 * which parses the JSON, prefetches the configured icon images and rebinds every tracked tab view.
 * createTabView inflates and binds a tab, then records it in a weakly keyed map so later
 * configuration changes can reassign tabs by their sorted order. Binding always sets the tab's
 * defaults first and then overrides title and icon from the matching configured entry.
 */
package com.quanoto.modules.main.manager

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.main.model.tab.HomeBottomTabModel
import com.quanoto.modules.main.model.tab.HomeTab
import com.taobao.phenix.intf.Phenix
import com.taobao.phenix.intf.event.SuccPhenixEvent
import java.util.Collections
import java.util.Comparator
import java.util.WeakHashMap
import com.quanoto.base.app.HTApplication
import com.quanoto.base.util.ScreenUtils
import logging.Logger
import com.quanoto.base.util.json.JsonParser
import shared.base.module.home.tab.TabOrder
import kotlin.comparisons.compareValues

object MainManager : SharedPreferences.OnSharedPreferenceChangeListener {
    private val prefs: SharedPreferences =
        HTApplication.getInstance().applicationContext.getSharedPreferences(
            "MainManager",
            Context.MODE_PRIVATE
        )
    private const val PREF_HOME_BOTTOM_TAB: String = "pref_home_bottom_tab"
    private var tabConfig: HomeBottomTabModel? = null

    /**
     * Weak keys let a tab view drop out of the map once nothing else holds it, so no removal call
     * exists.
     */
    private val observers: MutableMap<View, HomeTab> =
        Collections.synchronizedMap(WeakHashMap<View, HomeTab>())

    /**
     * Runs the listener once with the stored value so tabConfig is loaded on first access to the
     * object; no views are registered yet, so only parsing and prefetching happen.
     */
    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        onSharedPreferenceChanged(prefs, PREF_HOME_BOTTOM_TAB)
    }

    /**
     * The write reaches applyTabModel only through onSharedPreferenceChanged, so the object must
     * stay registered as a listener.
     */
    fun saveTabConfig(input: String?) {
        prefs.edit().putString(PREF_HOME_BOTTOM_TAB, input).apply()
    }

    /**
     * Every changed key is read, but only the tab key is acted on; a parse exception is logged and
     * the tabs fall back to their defaults through applyTabModel(null).
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val value = sharedPreferences.getString(key, null)
        if (key == PREF_HOME_BOTTOM_TAB) {
            try {
                applyTabModel(
                    JsonParser.parseObject(
                        value,
                        HomeBottomTabModel::class.java
                    )
                )
            } catch (e: Exception) {
                Logger.error("MainManager", "parse ($key) string error", e)
                applyTabModel(null)
            }
        }
    }

    /**
     * If the configured icon for this tab has a jumpLink, it is written into the caller's args
     * under "web_url", so the caller receives the link through the bundle it passed in.
     */
    fun createTabView(context: Context, homeTab: HomeTab, args: Bundle): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.bi, null)
        val iconModel = bindTabView(tabView, homeTab)
        iconModel?.let {
            val url = it.jumpLink
            if (url != null) {
                args.putString("web_url", url)
            }
        }
        observers[tabView] = homeTab
        return tabView
    }

    /**
     * tabConfig is assigned before rebinding because getTabAt and bindTabView both read it.
     */
    private fun applyTabModel(tabModel: HomeBottomTabModel?) {
        tabModel?.let {
            for (icon in it.shopOwnerIcons) {
                icon ?: continue
                Phenix.instance().load(icon.activeImg).fetch()
                Phenix.instance().load(icon.inactiveImg).fetch()
            }
        }
        tabConfig = tabModel
        // Views are ordered by the TabOrder of their current tab, and the view at sorted index i
        // takes the tab of the i-th configured icon. For example, if the configured icons are [B,
        // A], the view sorted first becomes B. sortedWith iterates a copy, so the map writes below
        // do not disturb the loop.
        observers.entries.sortedWith(TabComparator()).forEachIndexed { index, mutableEntry ->
            var currentTab = getTabAt(index) ?: mutableEntry.value
            val tabView = mutableEntry.key
            val iconModel = bindTabView(tabView, currentTab)
            // The tab is refreshed and the map updated only when the configuration has an entry
            // for the new tab and the tab actually changed.
            if (iconModel != null && currentTab != mutableEntry.value) {
                val bundle = Bundle()
                iconModel.jumpLink?.let { bundle.putString("web_url", it) }
                currentTab.refreshTab(index, bundle)
                observers[mutableEntry.key] = currentTab
            }
        }
    }

    /**
     * Returns null when there is no configuration, the index is past the list, the entry is null,
     * or findTabByTag finds nothing.
     */
    private fun getTabAt(index: Int): HomeTab? {
        return tabConfig?.shopOwnerIcons?.getOrNull(index)?.let { HomeTab.findTabByTag(it.tabType) }
    }

    /**
     * Clearing the view tag before any new load makes callbacks from an earlier bind fail the
     * identity check below.
     */
    private fun bindTabView(view: View, currentTab: HomeTab): HomeBottomTabModel.IconModel? {
        val tabTextView = view.findViewById<TextView>(R.id.a_i)
        tabTextView.setText(currentTab.defaultStringId)

        val tabImageView = view.findViewById<ImageView>(R.id.a_g)
        if (tabImageView != null && tabImageView.layoutParams != null) {
            tabImageView.layoutParams.height = ScreenUtils.dpToPx(26f)
            tabImageView.layoutParams.width = ScreenUtils.dpToPx(26f)

            tabImageView.requestLayout()
        }
        tabImageView.setImageResource(currentTab.defaultDrawableId)
        tabImageView.setTag(R.id.a_g, null)

        // The numeric tabType is matched against the tab's string tag.
        val iconModel = tabConfig?.shopOwnerIcons?.find { it != null && it.tabType.toString() == currentTab.tag }
        iconModel?.let {
            it.title?.let { it1 -> tabTextView.text = it1 }
            // bit 1: selected icon loaded, bit 2: unselected icon loaded
            var loadState = 0
            val drawable = StateListDrawable()
            tabImageView.setTag(R.id.a_g, drawable)
            val listener: (SuccPhenixEvent) -> Boolean = { success ->
                when (success.url) {
                    it.activeImg -> {
                        drawable.addState(intArrayOf(android.R.attr.state_selected), success.drawable)
                        loadState = loadState or 0x00001
                    }
                    it.inactiveImg -> {
                        drawable.addState(intArrayOf(-android.R.attr.state_selected), success.drawable)
                        loadState = loadState or 0x00002
                    }
                }
                if (loadState == 3 && tabImageView.getTag(R.id.a_g) === drawable) {
                    tabImageView.setImageDrawable(drawable)
                }
                true
            }
            it.activeImg?.let { iconUrl ->
                Phenix.instance().load(iconUrl).apply {
                    succListener(listener)
                }.fetch()
            }
            it.inactiveImg?.let { iconUrl ->
                Phenix.instance().load(iconUrl).apply {
                    succListener(listener)
                }.fetch()
            }
        }
        return iconModel
    }

    /**
     * Sorts registry entries by wrapping each entry's current tab in TabOrder.
     */
    private class TabComparator :
        Comparator<MutableMap.MutableEntry<View, HomeTab>> {
        override fun compare(o1: MutableMap.MutableEntry<View, HomeTab>, o2: MutableMap.MutableEntry<View, HomeTab>): Int {
            return compareValues(TabOrder(o1.value), TabOrder(o2.value))
        }
    }
}
