/*
 * Shows a shopkeeper's checklists in a list with an add row, and turns taps on each row's buttons
 * into pin, share, edit and delete actions. Actions that call the server run in a main-thread
 * coroutine that awaits a presenter call. The coroutine then either updates the adapter in place
 * or asks the presenter to reload. Screens opened for adding or editing report back through
 * onAddListResult, which reloads the list. A floating bar removes invalid checklists in bulk after
 * a confirmation dialog.
 */
package com.quanoto.modules.shopkeeper.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.holder.ShopAddCheckListHolder
import com.quanoto.modules.shopkeeper.holder.ShopCheckListViewHolder
import com.quanoto.modules.shopkeeper.model.ShopAddCheckListModel
import com.quanoto.modules.shopkeeper.model.ThemeChecklistDtos
import com.quanoto.modules.shopkeeper.presenter.ShopCheckListPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.crop.task.AppRouter
import com.alibaba.fastjson.JSONObject
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.BaseDialog
import com.quanoto.modules.dialog.DialogFactory
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter.OnItemClickListener
import com.quanoto.modules.track.ut.UTTrackHelper
import com.quanoto.modules.weex.event.NewHomeShareListObserver

class ShopCheckListView(parentView: ViewGroup) : BaseShopkeeperView<ShopCheckListPresenter>(parentView) {

    /**
     * Both holder types are registered so the adapter can render checklist rows as well as the
     * add-checklist row.
     */
    override fun getViewHolderClasses(): List<Class<out BaseViewHolder<*>>> {
        return listOf(ShopCheckListViewHolder::class.java, ShopAddCheckListHolder::class.java)
    }

    override fun initView(view: View) {
        super.initView(view)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(holder: BaseViewHolder<*>?, position: Int, subviewId: Int, data: Any?) {
                // The add row reacts only to taps on this one subview, and all other taps on it
                // are ignored.
                if (data is ShopAddCheckListModel && subviewId == R.id.ts) {
                    //新增清单
                    jumpAddCheckList()
                }
                if (data is ThemeChecklistDtos) {
                    when (subviewId) {
                        //置顶清单
                        R.id.ach -> {
                           setTopChecklist(data, position)
                        }
                        //分享清单
                        R.id.ac4 -> {
                            shareChecklist(data, position)
                        }
                        //编辑清单
                        R.id.abo -> {

                            // The edit screen receives the checklist id as a query parameter, and
                            // the list is reloaded when that screen returns.
                            val routeBuilder = AppRouter(context)
                                .route("https://m.shop.example/shopkeeper/topic-list/edit?list_id=${data.checkListId}")
                            routeBuilder.startForResult(routeBuilder.requestCode) { requestCode: Int, resultCode: Int, intent: Intent? ->
                                onAddListResult(this@ShopCheckListView, requestCode, resultCode, intent)
                            }
                            UTTrackHelper.trackClickSpm(context, "edit_list", position.toString())
                        }
                        //删除清单
                        R.id.aar -> {
                            showRemoveDialog(data, position)
                        }
                    }
                }
            }
        })
    }

    override fun onLoadMore() {
        // Paging asks for the next page with both flags false. Hiding the view and returning from
        // the add or edit screen reload with both flags true.
        presenter?.loadCheckLists(false, false)
    }

    override fun onHide() {
        presenter?.loadCheckLists(true, true)
    }

    override fun createFloatView(floatLayout: FrameLayout): View {
        // The layout is inflated without attaching it (attachToRoot false), so the caller places
        // the bar. The exposure event is logged each time the bar is created.
        val deleteInvalidLayout = LayoutInflater.from(context).inflate(R.layout.km, floatLayout, false)
        deleteInvalidLayout.findViewById<TextView>(R.id.ab5).text = resources.getString(R.string.fd)
        deleteInvalidLayout.findViewById<View>(R.id.n5).setOnClickListener {
            showDeleteInvalidDialog(this@ShopCheckListView, it)
        }
        UTTrackHelper.trackExposure(context, "delete_invalid_list", "", null, null)
        return deleteInvalidLayout
    }

    /**
     * 新增或编辑清单返回后刷新列表
     */
    private fun onAddListResult(view: ShopCheckListView, requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code, result code and intent are not inspected, so a screen closed without
        // changes still triggers a full reload.
        view.presenter?.loadCheckLists(true, true)
    }

    /**
     * 删除失效清单
     */
    private fun showDeleteInvalidDialog(view: ShopCheckListView, itemView: View) {
        val dialog = DialogFactory.createDialog(
            view.context,
            view.resources.getString(R.string.qe),
            view.resources.getString(R.string.q6),
            view.resources.getString(R.string.e9),
            view.resources.getString(R.string.f2)
        )
        // Deletion runs only on confirm, but the click is tracked as soon as the dialog is shown.
        dialog.setOnConfirmListener { deleteInvalidChecklist(view) }
        dialog.show()
        UTTrackHelper.trackClickSpm(view.context, "delete_invalid_list", "")
    }

    private fun deleteInvalidChecklist(view: ShopCheckListView) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = view.presenter?.deleteInvalidChecklist()
            // Only true counts as success. Any other value fails, including null when no presenter
            // is attached. A String result is shown as the error message, and every other failure
            // falls back to a fixed resource string.
            if (result != true) {
                val msg = if (result is String) result else view.resources.getString(R.string.fq)
                DialogFactory.createDialog(view.context, view.resources.getString(R.string.i7), msg, null as BaseDialog.DialogClickListener?).show()
                return@launch
            }
            ToastUtils.show(view.resources.getString(R.string.q3), 0)
            //显示loading
            view.showLoading()
            //延迟3秒后请求
            delay(3000L)
            view.hideLoading()
            view.presenter?.loadCheckLists(false, true)
        }
    }

    /**
     * 显示删除dialog
     */
    fun showRemoveDialog(data: ThemeChecklistDtos, position: Int) {
        val dialog = DialogFactory.createDialog(
            context,
            resources.getString(R.string.qg),
            resources.getString(R.string.q8),
            resources.getString(R.string.e9),
            resources.getString(R.string.fc)
        )
        dialog.setOnConfirmListener {
            //马上删除
            deleteChecklist(this, data, position)
        }
        dialog.show()
        UTTrackHelper.trackClickSpm(context, "remove_list", position.toString())
    }

    private fun deleteChecklist(view: ShopCheckListView, data: ThemeChecklistDtos, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = view.presenter?.deleteChecklist(data.checkListId)
            // The same result rule applies here: anything other than true ends silently and leaves
            // the row in place.
            if (result != true) {
                return@launch
            }
            // The row is removed locally before any reload, so position must still point at the
            // tapped row when the coroutine resumes.
            view.adapter?.removeItem(position)
            // When exactly one adapter item remains after removal, paging is stopped and the empty
            // state is shown.
            if (view.adapter?.itemCount == 1) {
                view.finishLoadMore()
                //显示空状态
                view.showEmpty()
            }
            ToastUtils.show("删除成功", 0)
            val adapter = view.adapter ?: return@launch
            // With 4 or more data items left, nothing more happens. For example, dropping from 4
            // to 3 items waits 300 ms and then reloads with (false, true) to refill the page.
            if (adapter.getDataCount() >= 4) {
                return@launch
            }
            delay(300L)
            view.presenter?.loadCheckLists(false, true)
        }
    }

    /**
     * 新增清单
     */
    fun jumpAddCheckList() {
        GlobalScope.launch(Dispatchers.Main) {
            // The add screen opens only if the presenter returns true. The add_list click below
            // runs outside the coroutine, so it is logged immediately, whatever this check
            // returns.
            if (presenter?.canAddCheckList() == true) {
                val routeBuilder = AppRouter(context)
                    .route("https://m.shop.example/shopkeeper/topic-list/edit")
                routeBuilder.startForResult(routeBuilder.requestCode) { requestCode: Int, resultCode: Int, data: Intent? ->
                    onAddListResult(this@ShopCheckListView, requestCode, resultCode, data)
                }
            }
        }
        UTTrackHelper.trackClickSpm(context, "add_list", "")
    }

    fun shareChecklist(data: ThemeChecklistDtos, position: Int) {
        // The share payload marks this as a shop list of type 1 and passes it to the share
        // observer as a JSON object.
        val params = mapOf<String, Any>("listId" to data.checkListId, "isShopList" to true, "type" to 1)
        NewHomeShareListObserver().onEvent(context, 0, JSONObject(params), null)
        UTTrackHelper.trackClickSpm(context, "list_share", position.toString())
    }

    fun setTopChecklist(data: ThemeChecklistDtos, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = presenter?.setTopChecklist(data.checkListId)
            if (result == true) {
                // A pinned row moves to index 1, not 0, so the first adapter slot stays where it
                // is. For example, pinning the row at position 5 moves it to index 1.
                adapter?.moveItem(position, 1)
                ToastUtils.show("置顶成功", 0)
            }
            // This click is tracked whether or not pinning succeeded.
            UTTrackHelper.trackClickSpm(context, "up_list", position.toString())
        }
    }

}
