/*
 * Holds one shopkeeper's account, identity-card data and review state in mutable, nullable fields.
 * Every field has a default, so an instance can be built with no arguments and then filled in
 * field by field.
 */
package com.quanoto.modules.authentication.model

data class ShopKeeperInfo(
        /** 账户  **/
        var account: String? = null,
        /** 姓名  **/
        var name: String? = null,
        /** 身份证号  **/
        var identityCardNo: String? = null,
        /** 身份证正面url  **/
        var identityCardFrontImgUrl: String? = null,
        /** 身份证反面url  **/
        var identityCardBackImgUrl: String? = null,
        /** 主键id  **/
        var id: Int? = 0,
        /** 审核状态 **/
        var certification: Int? = 0,
        /** 申请时间 **/
        var applyTime: Long? = null,
        /** 通过时间 **/
        var passTime: Long? = null,
        /** 账户状态 **/
        var accountStatus: Int? = 0
)
