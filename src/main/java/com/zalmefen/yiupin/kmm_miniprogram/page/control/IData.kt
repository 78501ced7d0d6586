/*
 * Model source for a control: merges incoming maps, returns current model.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.control

interface IData<M> {
    fun mergeData(map: Map<String, Any>)
    fun parseTemplate(tempVersion: String)
    fun getModel(): M?
}
