/*
 * Makes onCleared final for every subclass; it only calls the ViewModel implementation.
 */
package com.quanoto.modules.brick.base.vm

import androidx.lifecycle.ViewModel

abstract class BaseViewModel: ViewModel() {

    public final override fun onCleared() {
        super.onCleared()
    }
}
