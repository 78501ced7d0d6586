package com.quanoto.modules.main.model

import java.io.Serializable

/**
 * If data stays null, ShelvesCountCallback skips routing and the success callback.
 */
data class OnShelvesResponse(var data: OnShelvesCount? = null) : Serializable
