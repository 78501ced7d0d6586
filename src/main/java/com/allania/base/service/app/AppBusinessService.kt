/*
 * Declares app-level business operations that other modules reach through ServiceManager.
 * ConfigInterceptor, for one, fetches it with getService and passes each route string to
 * handleUrlRouter, expecting that same string back when nothing should change.
 */
package com.allania.base.service.app

import android.content.Context
import android.content.Intent

import com.quanoto.base.service.IService

/**
 * 应用相关业务
 */
interface AppBusinessService : IService {

    /**
     * 业务切换
     */
    fun executeAppGroundSwitchBizTask(foreGround: Boolean)

    fun tryUploadPushBindStatus(isBind: Boolean, curid: String)

    /**
     * 外部唤醒启动
     */
    fun startAppFromOutside(context: Context)

    /**
     * Overload of startAppFromOutside that also takes url, openUrl and newCurId.
     */
    fun startAppFromOutside(context: Context, url: String, openUrl: String, newCurId: Int)

    /**
     * app启动构建打开的intent
     */
    fun outStartAppCreateIntent(context: Context,url: String,pushMsgId: String,newCurId: Int) :Intent

    /**
     * 处理h5跳转链接的逻辑
     */
    fun handleUrlRouter(url: String): String

    /**
     * 获取h5关于分享业务的源头（是从h5点击的还是首页点击的）
     */
    fun getShareClickActionIsFromH5(context: Context): String

    /**
     * 预加载主页
     */
    fun preloadMainPage(callback: () -> Unit)

    /**
     * 获取启动的信息最新的信息
     */
    fun getInitialAppInfo(): String

    /**
     * 是否市场价开关
     */
    fun isMarketPriceSwitchOn(): Boolean

    /**
     * 添加全局的拦截器
     */
    fun addGlobalInterceptors()


    /**
     * Returns a nullable mutable map keyed by string for the given url, bizCode and tplCode.
     */
    fun getSecurity(
        url: String,
        bizCode: String,
        tplCode: String
    ): MutableMap<String, Any>?

    fun updateSecurity()

    fun updateUser()

}
