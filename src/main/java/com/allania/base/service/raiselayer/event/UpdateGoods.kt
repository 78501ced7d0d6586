/*
 * Event payload that pairs the fixed biz tag "updateGoods" with an UpdateGoodsModel.
 */
package com.allania.base.service.raiselayer.event

import androidx.annotation.Keep

@Keep
class UpdateGoods {
    var biz = "updateGoods"
    var data:UpdateGoodsModel = UpdateGoodsModel()

    constructor(){

    }

    constructor(data: UpdateGoodsModel){
        this.data = data
    }
}
