/*
 * Account service contract covering login state, tokens, user data, logout, freezing and WeChat
 * binding. TLogInitial fetches it through ServiceManager to read accountId.
 */
package com.quanoto.base.service.login

import android.content.Context

import com.quanoto.base.service.IService
import com.quanoto.base.service.login.model.User
import com.allania.star.facade.common.CommonCallback

interface KulaAccountService : IService {
    /**
     * 用户是否登录
     */
    val isLogin: Boolean

    fun accountFreeze(desc:String?)


    fun logout(listener: AccountResultListener?)

    /**
     * Non-null String; TLogInitial passes it to the logger as the user nick.
     */
    val accountId: String
    val authToken:String

    fun  set401Enable(set401Enable:Boolean)
    /**
     * 获取当前登录账号名称
     */
    val userName: String

    /**
     * 获取当前登录用户类型
     */
    val userType: Int
    val userEmail: String?

    /**
     * 获取用户信息
     */
    val user: User?

    /**
     * accessToken是否缓存成功
     */
     val isUserTokenCached: Boolean

    fun putUserInfoIntoMap(maps: Map<String, String>?, isAdd401Param: Boolean): Map<String, String>?

    /** 更新用户信息  */
    fun updateUser(accountResponse: User?)


    fun verifyToken(callback: CommonCallback<User>?)


    fun bindWeChat(activity: Context?)

    fun releaseWechat(activity: Context?)

    interface  AccountResultListener

}
