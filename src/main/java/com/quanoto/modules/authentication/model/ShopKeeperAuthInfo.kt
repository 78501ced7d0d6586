/*
 * Holds one shopkeeper's identity verification record as a serializable data class: account, real
 * name, ID card number, both ID card image addresses, status, and apply and pass times.
 */
package com.quanoto.modules.authentication.model

import java.io.Serializable

/**
 * Every field is nullable with a default, so a no-argument instance exists; id and certification
 * start at 0, the rest at null.
 */
data class ShopKeeperAuthInfo(var id: Int?=0,  //自增组件
                              var shopkeeperAccount: String?=null, // 商家账号
                              var realName: String?=null, //真实姓名
                              var idCardNum: String?=null,//身份证号吗
                              var idCardFrontUrl: String?=null,//身份证图片地址
                              var idCardOppositeUrl: String?=null, //身份证反面地址
                              var certification: Int? = 0, //状态
                              var applyTime:Long?=null,// 申请时间
                              var passTime:Long?=null// 通过时间
):Serializable
