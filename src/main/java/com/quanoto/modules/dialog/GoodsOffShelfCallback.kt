/*
 * Handles the result of taking a goods item off the shelf: both outcomes show a short toast and
 * dismiss the confirm dialog, and success also posts a goods update on the default EventBus.
 */
package com.quanoto.modules.dialog

import android.widget.Toast
import app.ui.callback.Callbacks
import app.util.ToastUtils
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.base.service.raiselayer.event.UpdateGoodsModel
import de.greenrobot.event.EventBus
import util.box.Box

class GoodsOffShelfCallback : Callbacks.Callback2<Void> {
    val dialog: OffShelfConfirmDialog
    val goodsId: String

    constructor(goodsId: String, dialog: OffShelfConfirmDialog) {
        this.goodsId = goodsId
        this.dialog = dialog
    }

    override fun onFail(code: Int, msg: String) {
        ToastUtils.showToast(msg, Toast.LENGTH_SHORT)
        dialog.dismissDialog()
    }

    override fun onSuccess(data: Void?) {
        ToastUtils.showToast("已下架", Toast.LENGTH_SHORT)

        // The update carries this goodsId, with zeros in the other four arguments.
        val goodsModel = UpdateGoodsModel(goodsId, 0f, 0f, 0, 0)
        val update = UpdateGoods(goodsModel)
        EventBus.getDefault().post(Box(update))
        dialog.dismissDialog()
    }
}
