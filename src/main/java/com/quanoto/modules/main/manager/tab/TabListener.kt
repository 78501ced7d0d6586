package com.quanoto.modules.main.manager.tab

/**
 * 可选的监听回调接口
 */
interface TabListener {

}
