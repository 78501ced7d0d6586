/*
 * Receives a new search key and category id from SearchActivity as a Bundle.
 */
package com.allania.star.search.ui

import android.os.Bundle

interface SearchKeyReceiver {
    fun setSearchKey(bundle: Bundle)
}
