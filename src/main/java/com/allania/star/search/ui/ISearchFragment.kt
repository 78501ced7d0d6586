/*
 * Contract for a search page: provide its fragment and accept search arguments.
 */
package com.allania.star.search.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

interface ISearchFragment {

    fun getFragment(): Fragment

    /**
     * 设置搜索关键字
     */
    fun setSearchKey(args: Bundle)
}
