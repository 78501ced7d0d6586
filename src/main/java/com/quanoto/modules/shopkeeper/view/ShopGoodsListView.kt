/*
 * Shows a shopkeeper's goods under three status tabs and lets the user reprice, pin, share or take
 * down single goods, or take down many at once in batch edit. Selecting a tab stores its position
 * as the presenter's tabType and reloads the list. The public updateTabs and removeGoods are the
 * entry points that refresh tab counts and drop taken-down goods. Batch edit is state shared with
 * the presenter: its batchEdit, selectAll and selectedGoods mirror each row's batchEdit and
 * selected flags, and enterBatchEdit and exitBatchEdit change both sides together. The batch edit
 * bar and the float buttons are built lazily, so their fields stay null until hideBottomLayout and
 * createFloatView have run.
 */
package com.quanoto.modules.shopkeeper.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.tab.FixedTabLayout
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.config.ShopkeeperConfig
import com.quanoto.modules.shopkeeper.config.ShopkeeperConfigManager
import com.quanoto.modules.shopkeeper.holder.ShopGoodsViewHolder
import com.quanoto.modules.shopkeeper.model.ShopGoodsModel
import com.quanoto.modules.shopkeeper.model.ShopGoodsStatusModel
import com.quanoto.modules.shopkeeper.presenter.ShopGoodsPresenter
import com.allania.base.service.raiselayer.event.UpdateGoods
import adapter.ItemModel
import app.crop.task.AppRouter
import app.util.ScreenUtils
import com.alibaba.fastjson.JSONObject
import com.allania.base.event.BizEvent
import com.allania.star.modules.jsbridge.event.JsObserverBizEventNotify
import com.allania.star.modules.raiselayer.JsObserverShowPlusPriceSheet
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetNewObserver
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import tabadapter.TabAdapter as FixedTabAdapter
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.BaseDialog
import com.quanoto.modules.dialog.DialogFactory
import com.quanoto.modules.shopkeeper.model.ShopGoodsTab
import com.quanoto.modules.shopkeeper.view.ShopkeeperListAdapter.OnItemClickListener
import com.quanoto.modules.track.ut.UTTrackHelper
import item.MsgItem
import ui.setViewVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 店铺商品列表
 */
class ShopGoodsListView(parentView: ViewGroup): BaseShopkeeperView<ShopGoodsPresenter>(parentView), FixedTabLayout.OnSelectTabListener {

    /**
     * Positions 0, 1 and 2 of this strip are used directly as the presenter's tabType.
     */
    private val tabLayout = FixedTabLayout(parentView.context)
    /**
     * Created in initView with an empty list; it holds no tabs until updateTabs assigns them.
     */
    private var tabAdapter: TabAdapter? = null
    // 一键下架按钮
    private var oneKeyOffShelveView: View? = null
    // 批量编辑按钮栏
    private var batchEditBar: View? = null
    // 选择全部按钮
    private var selectAllView: View? = null
    // 展示已选择数量
    private var selectedCountView: TextView? = null

    override fun getBottomView(): View {
        return tabLayout
    }

    override fun getViewHolderClasses(): List<Class<out BaseViewHolder<*>>> {
        return arrayListOf(ShopGoodsViewHolder::class.java)
    }

    /**
     * Paging passes (false, false), whereas onSelected passes (true, true) and reloadList passes
     * (force, true).
     */
    override fun onLoadMore() {
        presenter?.loadGoodsList(false, false)
    }

    /**
     * Leaving the view always ends batch edit first, so no selection survives. On tab 0 both
     * status counts and list are force-reloaded; on any other tab, or with no presenter, only the
     * counts reload and the strip is reset to the first tab.
     */
    override fun onHide() {
        exitBatchEdit()
        val presenter = presenter
        if (presenter != null && presenter.tabType == 0) {
            reloadList(force = true)
        } else {
            presenter?.loadGoodsStatus()
            tabLayout.setSelect(0)
        }
    }

    /**
     * An UpdateGoods with isOnShelf 0 removes the matching row and reloads the status counts; any
     * other value copies the new shop price and earnings into the matching row. Ids are compared
     * as strings, so item.goodsId is converted with toString().
     */
    override fun onEvent(event: BizEvent<*>) {
        val data = event.t
        if (data is UpdateGoods) {
            val goodsData = data.data
            if (goodsData.isOnShelf == 0) {
                // 下架的商品直接从列表删掉
                val goodsId = goodsData.goodsId
                adapter?.items?.forEachIndexed { index, item ->
                    if (item is ShopGoodsModel && goodsId == item.goodsId.toString()) {
                        adapter?.removeItem(index)
                        // 刷新一下状态
                        presenter?.loadGoodsStatus()
                        // Returning right after removeItem ends the forEachIndexed loop, so only
                        // the first matching row goes and the loop never walks the shifted
                        // indices.
                        return
                    }
                }
            } else {
                // 更新商品价格
                val goodsId = goodsData.goodsId
                adapter?.items?.forEachIndexed { index, item ->
                    if (item is ShopGoodsModel) {
                        if (goodsId == item.goodsId.toString()) {
                            item.shopPrice = goodsData.shopPrice.toDouble()
                            item.shopEarnPrice = goodsData.shopEarnPrice.toDouble()
                            adapter?.notifyItemChanged(index)
                            // Only the first row whose id matches is updated and redrawn.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * The row click listener is set after super.initView, and is skipped if adapter is still null
     * at that point.
     */
    override fun initView(view: View) {
        super.initView(view)
        // 设置底部布局tabs
        tabLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxTruncated(35))
        // updateTabs later replaces this empty list and re-lays out the strip.
        val newTabAdapter = TabAdapter(arrayListOf())
        tabAdapter = newTabAdapter
        tabLayout.setAdapter(newTabAdapter)
        tabLayout.setOnSelectTabListener(this)

        // 设置列表监听
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            // Four view ids trigger reprice, pin, take-down and share, 101 toggles batch selection
            // and 100 opens the goods detail page. Items that are not ShopGoodsModel, such as a
            // trailing non-goods row, are ignored.
            override fun onItemClick(holder: BaseViewHolder<*>, position: Int, actionId: Int, item: Any?) {
                if (item !is ShopGoodsModel) {
                    return
                }
                when (actionId) {
                    R.id.aam -> {
                        // 改价
                        showPriceSheet(item)
                        // Tracking positions are 1-based, so the first row reports "1".
                        UTTrackHelper.trackClickSpm(context, "goods_change_price",  (position + 1).toString())
                    }
                    R.id.ach -> {
                        // 置顶
                        setTopGoods(item, position)
                        UTTrackHelper.trackClickSpm(context, "goods_top",  (position + 1).toString())
                    }
                    R.id.abl -> {
                        // 下架
                        confirmOffShelve(item)
                        UTTrackHelper.trackClickSpm(context, "goods_unload",  (position + 1).toString())
                    }
                    R.id.ab9 -> {
                        // 显示分享
                        showShareSheet(item)
                        UTTrackHelper.trackClickSpm(context, "goods_sell",  (position + 1).toString())
                    }
                    101 -> {
                        // 101：切换商品的选中状态
                        val presenter = presenter
                        if (presenter != null) {
                            // A newly selected item is added through addSelectedGoods and a
                            // deselected one is removed from selectedGoods directly. With no
                            // presenter the flag is left untouched, but the row is still redrawn.
                            item.selected = !item.selected
                            if (item.selected) {
                                presenter.addSelectedGoods(item)
                            } else {
                                presenter.selectedGoods.remove(item)
                            }
                        }
                        adapter?.notifyItemChanged(position)
                        // 更新已选择商品数量显示
                        updateSelectedCount()
                    }
                    // The detail page is opened through the router with the item's goodsId in the
                    // query.
                    100 -> {
                        // 查看详情
                        AppRouter(context)
                            .route("https://m.shop.example/product/detail.html?goodsId=${item.goodsId}").start()
                    }
                }
            }

        })
    }

    /**
     * Refreshes tab counts and list together; force goes in as the first list flag and the second
     * flag is always true.
     */
    private fun reloadList(force: Boolean) {
        presenter?.let {
            it.loadGoodsStatus()
            it.loadGoodsList(force, true)
        }
    }

    /**
     * The one-key take-down button is re-evaluated after the base class has applied each config.
     */
    override fun applyConfig(config: ShopkeeperConfig) {
        super.applyConfig(config)
        updateOneKeyOffShelveVisibility(config)
    }

    /**
     * Tracking names map positions 0, 1 and 2 to the all, sold-out and lapsed tabs.
     */
    override fun onSelected(selectedPosition: Int, lastPosition: Int) {
        // Changing tab drops any batch selection before the new list loads.
        exitBatchEdit()
        // Must be set before updateOneKeyOffShelveVisibility, which reads tabType to decide the
        // button.
        presenter?.tabType = selectedPosition
        updateOneKeyOffShelveVisibility(ShopkeeperConfigManager.getCurrentConfig())
        // 埋点
        when (selectedPosition) {
            0 -> UTTrackHelper.trackClickSpm(context, "all_all_tab", "")
            1 -> UTTrackHelper.trackClickSpm(context, "all_sellout_tab", "")
            2 -> UTTrackHelper.trackClickSpm(context, "all_lapse_tab", "")
        }
        presenter?.loadGoodsList(true, true)
    }

    // 设置Tab数据
    fun updateTabs(status: ShopGoodsStatusModel) {
        // This order fixes what tabType means: 0 all, 1 sold out, 2 invalid; each title carries
        // its count from the status model.
        val tabs = arrayListOf(ShopGoodsTab("全部", status.all), ShopGoodsTab("已售罄", status.soldOut), ShopGoodsTab("已失效", status.invalid))
        tabAdapter?.tabs = tabs
        tabLayout.assembleLayout()
    }

    // 从列表移除已下架的商品，更新当前Tab数量并发送商品下架事件
    fun removeGoods(goodsList: List<ShopGoodsModel>) {
        // Rows are removed by equality and the whole list is redrawn. The current tab's count then
        // drops by the number removed: a count of 10 with 3 removed becomes 7, while a result
        // below 0 leaves the count unchanged.
        adapter?.items?.removeAll(goodsList)
        adapter?.notifyDataSetChanged()
        val tabType = presenter?.tabType ?: 0
        val tab = tabAdapter?.tabs?.get(tabType)
        if (tab != null) {
            val count = tab.count - goodsList.size
            if (count >= 0) {
                tabAdapter?.tabs?.get(tabType)?.let {
                    it.count = count
                    // Only the current tab's view is redrawn.
                    tabLayout.updateTab(tabType)
                }
            }
        }
        // Keeps the selected label and select-all state right after rows disappear.
        updateSelectedCount()
        // Each removed item is sent as an updateGoods event with isOnShelf 0, the same shape
        // onEvent matches on.
        goodsList.forEach {
            JsObserverBizEventNotify().onEvent(context, 0, JSONObject(mapOf<String, Any>(
                "biz" to "updateGoods",
                "data" to mapOf("goodsId" to it.goodsId.toString(), "isOnShelf" to 0)
            )), null)
        }
    }

    // 确认下架
    private fun confirmOffShelve(item: ShopGoodsModel) {
        // Only the confirm button leads to offShelveGoods; cancelling does nothing.
        DialogFactory.createDialog(context, resources.getString(R.string.qi),
            resources.getString(R.string.q9),
            resources.getString(R.string.e9),
            resources.getString(R.string.k6)).apply {
                setOnConfirmListener {
                    offShelveGoods(item)
                }
                show()
            }
    }

    // 下架商品
    private fun offShelveGoods(item: ShopGoodsModel) {
        // Launched on the main dispatcher, so the view updates after the presenter call run on the
        // UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            // Only an explicit true counts as success; false or a missing presenter leaves the
            // list untouched.
            if (presenter?.offShelveGoods(arrayListOf(item)) == true) {
                ToastUtils.show("下架完成", 0)
                // An empty adapter ends paging and shows the empty state.
                if (adapter?.itemCount == 0) {
                    finishLoadMore()
                    showEmpty()
                }
                // With fewer than 3 data rows left, for example 2, the list is reloaded without
                // force after a 300 ms pause.
                adapter?.let { adapter ->
                    if (adapter.getDataCount() < 3) {
                        // 当前列表剩余数据少于3个时，延迟后刷新列表
                        delay(300)
                        reloadList(false)
                    }
                }
            }
        }
    }

    // 把当前商品置顶
    private fun setTopGoods(item: ShopGoodsModel, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            if (presenter?.setTopGoods(item.goodsId.toString()) == true) {
                // The row moves up from the position the click reported, so that position must
                // still point at the same item when the call returns.
                adapter?.let {
                    it.moveToTop(position)
                }
                ToastUtils.show("置顶成功", 0)
            }
        }
    }

    // 更新已选择商品的数量
    @SuppressLint("SetTextI18n")
    private fun updateSelectedCount() {
        // Outside batch edit the label and the select-all background are left as they are.
        val presenter = presenter
        if (presenter == null || presenter.batchEdit != true) {
            return
        }
        val selectCount = presenter.selectedGoods.size
        val list = adapter?.items
        // Counts goods rows only: a list of 11 whose last row is not a ShopGoodsModel gives 10,
        // and a null or empty list gives 0.
        val totalCount = if (list.isNullOrEmpty()) 0 else if (list.last() !is ShopGoodsModel) {
            // 最后一项不是商品时不计入总数
            list.size - 1
        } else list.size
        // Select-all turns on exactly when the selected count equals that total, so 10 of 10 turns
        // it on and 9 of 10 turns it off; 0 selected in an empty list also turns it on.
        if (selectCount == totalCount) {
            selectAllView?.setBackgroundResource(R.drawable.hi)
            presenter.selectAll = true
        } else {
            selectAllView?.setBackgroundResource(R.drawable.hj)
            presenter.selectAll = false
        }
        selectedCountView?.text = "已选择：" + selectCount
    }

    /**
     * 点击全选按钮
     */
    private fun onSelectAllClick() {
        // Returns at once with no list. Flips presenter.selectAll and applies it to a copy: on
        // marks every goods row selected and adds each through addSelectedGoods, off clears every
        // flag and empties selectedGoods.
        val list: List<ItemModel> = adapter?.items ?: return
        var newList: ArrayList<ItemModel>? = null
        val presenter = presenter
        if (presenter != null) {
            newList = ArrayList(list)
            presenter.selectAll = !presenter.selectAll
            newList.forEach {
                if (it is ShopGoodsModel) {
                    if (presenter.selectAll) {
                        it.selected = true
                        presenter.addSelectedGoods(it)
                    } else {
                        it.selected = false
                    }
                }
            }
            if (!presenter.selectAll) {
                presenter.selectedGoods.clear()
            }
        }
        // replaceItems receives the copy, or null when there is no presenter.
        adapter?.replaceItems(newList)
        // This recomputes selectAll from the counts, so it can overwrite the value just flipped
        // above.
        updateSelectedCount()
    }

    // 进入批量编辑模式
    private fun enterBatchEdit() {
        // The copy is shallow, so setting batchEdit on its goods rows also changes the objects the
        // adapter already holds.
        adapter?.items?.let { list ->
            val newList = presenter?.let { presenter ->
                ArrayList(list).also { copy ->
                    copy.forEach {
                        if (it is ShopGoodsModel) {
                            it.batchEdit = true
                        }
                    }
                    // Must be true before updateSelectedCount runs below, since that method
                    // returns early otherwise.
                    presenter.batchEdit = true
                }
            }
            adapter?.replaceItems(newList)
        }
        setViewVisible(batchEditBar, true)
        setFloatVisible(false)
        updateSelectedCount()
    }

    // 退出批量编辑模式
    private fun exitBatchEdit() {
        // Reverses enterBatchEdit: empties selectedGoods first, then clears batchEdit and selected
        // on every goods row and the presenter flag.
        adapter?.items?.let { list ->
            val newList = presenter?.let { presenter ->
                presenter.selectedGoods.clear()
                ArrayList(list).also { copy ->
                    copy.forEach {
                        if (it is ShopGoodsModel) {
                            it.apply {
                                batchEdit = false
                                selected = false
                            }
                        }
                    }
                    presenter.batchEdit = false
                }
            }
            adapter?.replaceItems(newList)
        }
        // The bar and float buttons are toggled even when there is no list or presenter.
        setViewVisible(batchEditBar, false)
        setFloatVisible(true)
    }

    // 批量下架商品
    private fun batchOffShelve() {
        // On success the count label is refreshed; when 3 or fewer data rows remain, or the
        // adapter is null, delayRefresh reloads the list.
        GlobalScope.launch(Dispatchers.Main) {
            if (presenter?.batchOffShelveGoods() == true) {
                updateSelectedCount()
                ToastUtils.show("下架完成", 0)
                // 当前列表剩余数据不超过3个时，延迟刷新
                if ((adapter?.getDataCount() ?: 0) <= 3) {
                    delayRefresh()
                }
            }
        }
    }

    /**
     * 一键下架
     */
    private fun onOneKeyOffShelveClick() {
        // Uses the current tab's count, falling back to tab 0 and then to 0 when there is no tab
        // or presenter.
        val tabCount = tabAdapter?.tabs?.get(presenter?.tabType ?: 0)?.count ?: 0
        val msg = "共${tabCount}个商品将一全部下架\n\n若商品数量较多，则会花费一定时间。您可不用停留在本页面等待，系统会默默执行哦～"
        DialogFactory.createDialog(context, resources.getString(R.string.qh),
                msg,
                resources.getString(R.string.e9),
                resources.getString(R.string.f3)).apply {
            setOnConfirmListener {
                offShelveAll()
            }
            show()
        }
    }

    /**
     * A true result shows a toast and reloads after the delay; anything else, including null with
     * no presenter, is shown as text in a dialog.
     */
    private fun offShelveAll() {
        GlobalScope.launch(Dispatchers.Main) {
            val result = presenter?.offShelveAllGoods()
            if (result == true) {
                ToastUtils.show(resources.getString(R.string.q3), 0)
                delayRefresh()
            } else {
                DialogFactory.createDialog(context, "", result.toString(), null as BaseDialog.DialogClickListener?).show()
            }
        }
    }

    /**
     * Shows loading for 2 seconds, then reloads without force; being suspend, it only runs inside
     * the coroutines launched here.
     */
    private suspend fun delayRefresh() {
        showLoading()
        delay(2000L)
        hideLoading()
        reloadList(false)
    }

    // 一键下架按钮只在非“全部”Tab且配置开关打开时展示
    private fun updateOneKeyOffShelveVisibility(config: ShopkeeperConfig) {
        // A null presenter counts as not tab 0, so the config switch alone decides then.
        if (presenter?.tabType != 0 && config.oneKeyOffshelvesSwitch) {
            setViewVisible(oneKeyOffShelveView, true)
        } else {
            setViewVisible(oneKeyOffShelveView, false)
        }
    }

    private fun onBatchOffShelveClick() {
        // With nothing selected a toast replaces the dialog; tracking fires in both cases.
        if ((presenter?.getSelectedCount() ?: 0) <= 0) {
            ToastUtils.show(resources.getString(R.string.qa), 0)
        } else {
            val msg = SpannableStringBuilder()
            msg.append(resources.getString(R.string.q9))
            // When any selected item has both status 0 and shopGoodsStatus 0, an extra coloured
            // line is appended to the message.
            if (presenter?.selectedGoods?.any {
                        it.status == 0 && it.shopGoodsStatus == 0
                    } == true) {
                msg.append("\n")
                // Taken after the newline, so the span covers only the appended text.
                val index = msg.length
                msg.append(resources.getString(R.string.q_))
                msg.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.gh)), index, msg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            DialogFactory.createDialog(context, resources.getString(R.string.qd),
                msg,
                resources.getString(R.string.e9),
                resources.getString(R.string.k6)).apply {
                setOnConfirmListener {
                    batchOffShelve()
                }
                show()
            }
        }
        UTTrackHelper.trackClickSpm(context, "batch_edit_unload", "")
    }

    /**
     * 点击退出批量编辑
     */
    private fun onBatchEditQuitClick() {
        exitBatchEdit()
        UTTrackHelper.trackClickSpm(context, "batch_edit_quit", "")
    }

    /**
     * Opens the share sheet for this one goods id.
     */
    private fun showShareSheet(item: ShopGoodsModel) {
        // The observer answers through its callback, so a callback that ignores the answer is given.
        ShowShareSheetNewObserver().onEvent(context, 0, JSONObject(mapOf<String, Any>(
            "goods" to mapOf("goodsId" to item.goodsId)
        )), JsCallback { _, _, _ -> })
    }

    private fun showPriceSheet(item: ShopGoodsModel) {
        // Status 1 with shopGoodsStatus 1 gives forceUpdatePrice, while status 2, or
        // shopGoodsStatus 0, gives updatePrice.
        val sheetType = if (item.status != 2 && item.shopGoodsStatus != 0) {
            "forceUpdatePrice"
        } else {
            "updatePrice"
        }
        // The current account id is sent as shopOwnerId along with the item's price fields.
        val shopOwnerId = ServiceManager.getService(KulaAccountService::class.java).accountId
        JsObserverShowPlusPriceSheet().onEvent(context, 0, JSONObject(mapOf<String, Any>(
            "sheetType" to sheetType,
            "shopOwnerId" to shopOwnerId,
            "goodsId" to item.goodsId.toString(),
            "maxPlusPrice" to item.maxPlusPrice,
            "platformPrice" to item.platformPrice,
            "platformEarnPrice" to item.platformEarnPrice,
            "shopPrice" to item.shopPrice,
            "shopEarnPrice" to item.shopEarnPrice
        )), null)
    }

    /**
     * Stacks two buttons built from one layout: the one-key take-down button, 58dp square with a
     * 16dp bottom margin and hidden until updateOneKeyOffShelveVisibility shows it, above the
     * batch-edit button.
     */
    override fun createFloatView(floatLayout: FrameLayout): View {
        val floatButtonSize = ScreenUtils.dpToPxTruncated(58)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Kept in a field so the visibility logic can toggle it later.
        oneKeyOffShelveView = LayoutInflater.from(context).inflate(R.layout.km, root, false)
        oneKeyOffShelveView?.findViewById<TextView>(R.id.qh)?.text = resources.getString(R.string.cp)
        oneKeyOffShelveView?.findViewById<TextView>(R.id.ab5)?.text = resources.getString(R.string.k7)
        oneKeyOffShelveView?.setOnClickListener {
            onOneKeyOffShelveClick()
        }
        val lp = LinearLayout.LayoutParams(floatButtonSize, floatButtonSize)
        lp.bottomMargin = ScreenUtils.dpToPxTruncated(16)
        setViewVisible(oneKeyOffShelveView, false)
        root.addView(oneKeyOffShelveView, lp)

        // Added without explicit params, so it keeps the layout params that inflating against root
        // gave it.
        val batchEditButton = LayoutInflater.from(context).inflate(R.layout.km, root, false)
        batchEditButton.findViewById<TextView>(R.id.qh).text = resources.getString(R.string.bm)
        batchEditButton.findViewById<TextView>(R.id.ab5)?.text = resources.getString(R.string.k8)
        batchEditButton.setOnClickListener {
            enterBatchEdit()
        }
        root.addView(batchEditButton)
        return root
    }

    /**
     * Makes bottomLayout visible; only on the first call, while batchEditBar is null, inflates the
     * bar hidden and wires select-all, quit and take-down, and later calls reuse it.
     */
    override fun hideBottomLayout(bottomLayout: FrameLayout) {
        setViewVisible(bottomLayout, true)
        if (batchEditBar == null) {
            batchEditBar = LayoutInflater.from(context).inflate(R.layout.g3, bottomLayout, false)
            setViewVisible(batchEditBar, false)
            selectAllView = batchEditBar?.findViewById(R.id.qu)
            batchEditBar?.findViewById<View>(R.id.a65)?.setOnClickListener {
                onSelectAllClick()
            }
            selectedCountView = batchEditBar?.findViewById(R.id.ac0)
            batchEditBar?.findViewById<View>(R.id.ab0)?.setOnClickListener {
                onBatchEditQuitClick()
            }
            batchEditBar?.findViewById<View>(R.id.abl)?.setOnClickListener {
                onBatchOffShelveClick()
            }
            bottomLayout.addView(batchEditBar)
        }
    }

    /**
     * Rechecks the selected count after new data arrives; this only has effect in batch edit.
     */
    override fun setDataList(dataList: List<MsgItem>) {
        super.setDataList(dataList)
        updateSelectedCount()
    }

    // Tab适配器
    class TabAdapter(var tabs: ArrayList<ShopGoodsTab>) : FixedTabAdapter() {

        /**
         * Three after updateTabs, none before.
         */
        override fun getCount(): Int {
            return tabs.size
        }

        /**
         * Each tab is a centred TextView sized in pixels (unit 0) from a dimension resource;
         * counts held in tabs are not drawn here.
         */
        override fun createView(context: Context, position: Int): View {
            val title = TextView(context)
            title.setTextSize(0, title.context.resources.getDimension(R.dimen.gw))
            title.text = tabs[position].title
            title.gravity = Gravity.CENTER
            return title
        }

        /**
         * Rebinding only resets the title text.
         */
        override fun bindView(v: View, position: Int) {
            if (v is TextView) {
                v.text = tabs[position].title
            }
        }

        /**
         * Selected tabs turn bold in one colour and deselected ones normal in another; views that
         * are not TextView are ignored.
         */
        override fun onSelected(v: View) {
            if (v is TextView) {
                v.setTextColor(ContextCompat.getColor(v.context, R.color.ao))
                v.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
        }

        override fun onDeselected(v: View) {
            if (v is TextView) {
                v.setTextColor(ContextCompat.getColor(v.context, R.color.hb))
                v.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }
}
