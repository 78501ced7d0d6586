/*
 * Runtime exception with an integer code and message; its text is fixed at construction, so
 * reassigning either field later won't change it.
 */
package com.quanoto.modules.shopkeeper.model

class NetError (var code : Int, var errorMsg : String) : RuntimeException("code = $code message = $errorMsg") {

}
