/*
 * Holds a single Long response value in data, defaulting to 0.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class AddShelfResponse(var data: Long = 0) : Serializable
