/*
 * An empty Serializable class with no fields or behavior of its own.
 */
package com.quanoto.modules.net

import java.io.Serializable

class BaseResponse: Serializable
