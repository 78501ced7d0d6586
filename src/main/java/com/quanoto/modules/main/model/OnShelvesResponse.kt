package com.quanoto.modules.main.model

import java.io.Serializable

/**
 * If data stays null, ShelvesCountCallback skips routing and reports a failure.
 */
data class OnShelvesResponse(var data: OnShelvesCount? = null) : Serializable
