/*
 * Bundles what a DinamicX page setup is given: an engine config, factories for the view and for
 * the data, and custom widget builders paired with view identifiers. Every field is mutable and
 * nullable, so a caller may fill the config in piece by piece.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.zalmefen.yiupin.kmm_miniprogram.page.control.IData
import com.taobao.android.dinamicx.DXEngineConfig
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode

/**
 *  动态模版 Control 的 配置参数
 */
class DXControlConfig(
    var engineConfig: DXEngineConfig? = null,
    var createView: ICreateView? = null,
    var createData: ICreateData? = null,
    var widgetInfoList: List<WidgetInfo>? = null
) {

    class WidgetInfo {
        var viewIdentify: Long = -1
        var dxWidgetNodeBuilder: IDXBuilderWidgetNode? = null

        /**
         * Two entries are equal only when both the identifier and the builder match, the builder
         * compared by its own equals; hashCode uses the same two fields, and since both are var,
         * changing one after the entry is put in a hash-based set or map leaves it under its old
         * hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WidgetInfo) return false

            if (viewIdentify != other.viewIdentify) return false
            if (dxWidgetNodeBuilder != other.dxWidgetNodeBuilder) return false

            return true
        }

        override fun hashCode(): Int {
            var result = viewIdentify.hashCode()
            result = 31 * result + (dxWidgetNodeBuilder?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "WidgetInfo(viewIdentify=$viewIdentify, dxWidgetNodeBuilder=$dxWidgetNodeBuilder)"
        }
    }

    interface ICreateView {
        /**
         *  创建相应的视图
         */
        fun createView(): BaseDXView<BasePageModel>
    }

    interface ICreateData {
        /**
         *  创建相应的数据
         */
        fun createData(): IData<BasePageModel>
    }
}
