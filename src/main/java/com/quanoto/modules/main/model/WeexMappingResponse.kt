/*
 * Wraps a nullable list of WeexMappingContent entries under weexBundles.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class WeexMappingResponse(var weexBundles: List<WeexMappingContent>? = null): Serializable
