/*
 * Extends IShare with an icon integer, a web index string and a name.
 */
package com.quanoto.modules.share.core.bridge

interface IShareWebOption : IShare {

    fun optionIcon(): Int

    fun optionWebIndex(): String

    fun optionName(): String

}
