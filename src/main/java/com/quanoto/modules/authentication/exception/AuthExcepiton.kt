package com.quanoto.modules.authentication.exception

/**
 * @desc 需要自己抛出异常的异常，返回code、msg、body
 */
class AuthExcepiton(val code:Int,val msg:String? = "",val extraBody: Any? = null):Throwable(msg) {
}
