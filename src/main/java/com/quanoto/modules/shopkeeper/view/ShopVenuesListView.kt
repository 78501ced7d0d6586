/*
 * Shows a shopkeeper's venue list and routes taps on each card's child views to four actions: open
 * a detail page, delete after confirmation, pin to top, or share. Server work goes through
 * presenter suspend calls launched on the main dispatcher, and the adapter changes only after the
 * presenter returns true. A floating bar lets the user take venues off the shelves and then
 * reloads the list. Most actions also log a click whose index is the card's 1-based position.
 */
package com.quanoto.modules.shopkeeper.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.holder.ShopVenuesViewHolder
import com.quanoto.modules.shopkeeper.model.ShopVenuesData
import com.quanoto.modules.shopkeeper.presenter.ShopVenuesPresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.alibaba.fastjson.JSONObject
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.AlertDialog
import com.quanoto.modules.dialog.BaseDialog
import com.quanoto.modules.dialog.DialogFactory
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter.OnItemClickListener
import com.quanoto.modules.track.ut.UTTrackHelper
import com.quanoto.modules.weex.event.NewHomeShareListObserver
import com.quanoto.modules.weex.event.OpenBrowserObserver

class ShopVenuesListView(parentView: ViewGroup) : BaseShopkeeperView<ShopVenuesPresenter>(parentView) {

    override fun initView(view: View) {
        super.initView(view)
        // Only items of type ShopVenuesData are handled. subItemType is the id of the tapped child
        // view, and any other id is ignored.
        adapter?.setOnItemClickListener(OnItemClickListener { _, position, subItemType, t ->
            if (t is ShopVenuesData) {
                when (subItemType) {
                    R.id.abo -> {
                        openVenueDetail(t, position)
                    }
                    R.id.aar -> {
                        confirmDeleteVenue(t, position)
                    }
                    R.id.ach -> {
                        setTopVenues(t, position)
                    }
                    R.id.ac4 -> {
                        shareVenues(t, position)
                    }
                }
            }
        })
    }

    fun openVenueDetail(t: ShopVenuesData, position: Int) {
        // The shop id is the shop owner's account id.
        val shopId = ServiceManager.getService(KulaAccountService::class.java).accountId
        // The URL is built from the venue id and the account id and passed under the "url" key to
        // OpenBrowserObserver as an event.
        OpenBrowserObserver().onEvent(context, 0, JSONObject(mapOf<String, Any>(
                "url" to "https://m.venues.example/venue/detail?venueId=${t.venueId}&shopId=$shopId"
        )), null)
        // Adapter positions start at 0, so the logged index adds one. A tap on the third card logs
        // "3".
        UTTrackHelper.trackClickSpm(
                context, "venue_card_edit",
                (position + 1).toString()
        )
    }

    fun setTopVenues(t: ShopVenuesData, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            if (presenter?.setTopVenues(t.venueId) == true) {
                // This uses the position captured at tap time. The card moves only after the
                // presenter returns true.
                adapter?.moveToTop(position)
                ToastUtils.show("置顶成功", 0)
            }
        }
        UTTrackHelper.trackClickSpm(
                context, "venue_card_up",
                (position + 1).toString()
        )
    }

    fun shareVenues(t: ShopVenuesData, position: Int) {
        // The venue id is sent as "listId", together with fixed values for the other two keys.
        NewHomeShareListObserver().onEvent(context, 0, JSONObject(mapOf<String, Any>(
                "listId" to t.venueId,
                "isShopList" to true,
                "type" to 2
        )), null)
        UTTrackHelper.trackClickSpm(
                context, "venue_share",
                (position + 1).toString()
        )
    }

    override fun getViewHolderClasses(): MutableList<Class<out BaseViewHolder<*>>> {
        return mutableListOf(ShopVenuesViewHolder::class.java)
    }

    override fun onLoadMore() {
        // Each next page is requested with both flags false. The reload paths pass true as the
        // second flag.
        presenter?.loadVenues(false, false)
    }

    override fun onHide() {
        presenter?.loadVenues(true, true)
    }

    override fun createFloatView(floatLayout: FrameLayout): View {
        // The view is not attached here, because attachToRoot is false. The caller places the
        // returned view in floatLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.km, floatLayout, false)
        val floatViewText: TextView = view.findViewById(R.id.ab5)
        floatViewText.text = resources.getString(R.string.fe)
        val floatViewClose = view.findViewById<View>(R.id.n5)
        floatViewClose.setOnClickListener {
            // Nothing is sent until the user confirms the dialog.
            val dialog: AlertDialog = DialogFactory.createDialog(context, resources.getString(R.string.qf),
                    resources.getString(R.string.q7), resources.getString(R.string.e9),
                    resources.getString(R.string.f2) )
            dialog.setOnConfirmListener {
                GlobalScope.launch(Dispatchers.Main) {
                    // Either true on success or an error message from the server
                    val result = presenter?.offShelves4Venue()
                    // The result is compared with true explicitly, because it may be a
                    // non-Boolean. A null presenter gives null and falls through to the else
                    // branch.
                    if (result == true) {
                        ToastUtils.show(resources.getString(R.string.q3), 0)
                        // The loading state is held for 3000 ms before the list is reloaded from
                        // the presenter.
                        showLoading()
                        delay(3000L)
                        hideLoading()
                        presenter?.loadVenues(false, true)
                    } else {
                        // Any result that is not a String, such as null or false, shows a generic
                        // resource message instead.
                        val message: String = (result as? String
                                ?: resources.getString(R.string.fq))
                        DialogFactory.createDialog(context, resources.getString(R.string.i7),
                                message, null as BaseDialog.DialogClickListener?).show()
                    }
                }
            }
            dialog.show()
            UTTrackHelper.trackClickSpm(context, "delete_invalid_venue", "")
        }
        // The exposure is logged each time the float view is built. The click is logged only when
        // close is tapped, with an empty index.
        UTTrackHelper.trackExposure(context, "delete_invalid_venue", "", null, null)
        return view
    }

    fun confirmDeleteVenue(t: ShopVenuesData, position: Int) {
        val dialog: AlertDialog = DialogFactory.createDialog(context, resources.getString(R.string.qg),
                resources.getString(R.string.q8), resources.getString(R.string.e9),
                resources.getString(R.string.fc) )
        dialog.setOnConfirmListener {
            GlobalScope.launch(Dispatchers.Main) {
                if (presenter?.deleteVenues(t.venueId) == true) {
                    // The item is removed at its tap-time position. If that leaves the adapter
                    // empty, load-more is ended and the empty state is shown.
                    adapter?.removeItem(position)
                    if (adapter?.itemCount == 0) {
                        finishLoadMore()
                        showEmpty()
                    }
                    ToastUtils.show("删除成功", 0)
                    // Reload when only a few venues are left
                    if ((adapter?.getDataCount() ?: return@launch) < 3) {
                        delay(300L)
                        presenter?.loadVenues(false, true)
                    }
                }
            }
        }
        dialog.show()
        // This click is logged when the dialog opens, not when the user confirms.
        UTTrackHelper.trackClickSpm(
                context, "venue_card_remove",
                (position + 1).toString()
        )
    }
}
