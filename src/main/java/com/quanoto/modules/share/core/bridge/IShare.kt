/*
 * Declares a single contract: implementers report an integer index.
 */
package com.quanoto.modules.share.core.bridge

interface IShare {

    fun index(): Int

}
