/*
 * Declares an engine type that adds nothing to the inherited RequestOptions.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor

import request.RequestOptions

class KtorClientEngine : RequestOptions()
