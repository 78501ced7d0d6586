/*
 * View contract adding message display to the loading callbacks inherited from ILoadingListener.
 */
package com.quanoto.modules.brick.base.mvp

import com.quanoto.modules.brick.component.ILoadingListener

interface BaseView: ILoadingListener {

    fun showMsg(msg: String?)
}
