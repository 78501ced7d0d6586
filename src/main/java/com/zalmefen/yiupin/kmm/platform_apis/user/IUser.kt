/*
 * Exposes user data as a nullable map of named values.
 */
package com.zalmefen.yiupin.kmm.platform_apis.user

interface IUser {
    val user: Map<String, Any>?
}
