package com.quanoto.modules.brick.component.dinamicx.view

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.RecyclerViewComponent

/**
 * Description: 视图列表RecyclerView组建.
 */
class YpRecyclerViewComponent : RecyclerViewComponent() {

}
