/*
 * Adapts a lazily created YpDXFragment to the ISearchFragment contract. Search arguments are not
 * handed to the fragment; they are flattened into a map and broadcast as a "refreshPageDataEvent"
 * event. setSearchKey does nothing until getFragment has created the fragment.
 */
package com.allania.star.search.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.quanoto.modules.brick.component.dinamicx.YpDXFragment

class CheckListSearchFragment : ISearchFragment {

    @JvmField
    var fragment: YpDXFragment? = null

    override fun getFragment(): Fragment {
        if (fragment == null) {
            fragment = YpDXFragment()
        }
        return fragment!!
    }

    override fun setSearchKey(args: Bundle) {
        if (fragment != null) {
            val paramsMap = mutableMapOf<String, Any>()
            for (key in args.keySet()) {
                // Numbers and booleans keep their type, null values are dropped, and any other
                // value is sent as its toString text.
                when (val value = args.get(key)) {
                    is Number, is Boolean -> {
                        paramsMap[key] = value
                    }

                    null -> {}
                    else -> {
                        paramsMap[key] = value.toString()
                    }
                }
            }
            EventApi.notifyEvent("refreshPageDataEvent", paramsMap)
        }
    }
}
