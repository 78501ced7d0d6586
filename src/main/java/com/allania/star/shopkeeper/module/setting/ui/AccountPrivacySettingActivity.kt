/*
 * Shows a privacy settings list with a personalized-recommendation switch and two agreement rows,
 * loads the switch state from the server and saves changes back. initData reuses the cached
 * shopPrivacyConfig when it is present and otherwise calls fetchStoreData. Both paths end in
 * showView, which rebuilds the list from personalizedRanking. A switch toggle goes through
 * savePersonalizedRanking. Success and failure both end in refreshData, which runs initData again
 * and sets RESULT_OK for the caller.
 */
package com.allania.star.shopkeeper.module.setting.ui

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListActivity
import com.allania.base.net.RxException
import com.allania.star.shopkeeper.module.home.model.rsp.ShopPrivacyConfig
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperDisplayHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperImgHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperInfoHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperPreviewHolder
import com.allania.star.shopkeeper.module.setting.model.api.StoreConfigInfoParam
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import model.message.PrivacySwitchItem
import model.message.SettingItem
import model.message.ShopkeeperInfoItem
import adapter.holder.DefaultItemListener
import app.check.CommonUtils
import app.crop.task.AppRouter
import app.util.PreferenceUtils
import com.allania.base.net.RxRequestManager.check as ApiObserver
import com.allania.base.net.RxRequestManager
import io.reactivex.internal.functions.Functions

/**
 * 小空间隐私设置
 * */
class AccountPrivacySettingActivity : BaseListActivity<SettingItem>() {

    val privacyAgreementUrl = "http://m.shop.example/shopkeeper/rules/index.html?ruleKey=privacy_agreement"
    /**
     * Read from preferences once, when the activity instance is constructed.
     */
    var serviceProtocolUrl = PreferenceUtils.getStringOrDefault("service_protocol_url", "")

    override fun inflateLayoutId(): Int {
        return R.layout.shopkeeper_activity_setting
    }

    override fun getSpmbPageID(): String {
        return "privacy-setting-page"
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Cache of the last loaded config. While it is non-null, initData rebuilds the list from it
     * instead of fetching.
     */
    var shopPrivacyConfig:ShopPrivacyConfig? = null
    /**
     * Switch state used by showView; null is shown as off.
     */
    var personalizedRanking:Boolean? = null

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>> = mutableListOf(
        ShopkeeperInfoHolder::class.java,
        ShopkeeperImgHolder::class.java,
        ShopkeeperDisplayHolder::class.java,
        ShopkeeperPreviewHolder::class.java
    )

    override fun bindView() {
        super.bindView()
        mTitleLayout.setTitleText("隐私设置")
        adapter?.actionListener = object : DefaultItemListener() {
            override fun onBindPayload(holder: BaseViewHolder<*>?, type: Int, eId: Int, data: Any?) {
                // The type sent by the holder decides the target: 1 opens the service protocol
                // URL, 2 opens the privacy agreement URL, and any other value is handled as a
                // switch change.
                when(type){
                    1 ->{
                        AppRouter(this@AccountPrivacySettingActivity).route(serviceProtocolUrl).start()
                    }
                    2 ->{
                        AppRouter(this@AccountPrivacySettingActivity).route(privacyAgreementUrl).start()
                    }
                    else ->{
                        // Only a PrivacySwitchItem with the recommendation title is saved. data
                        // carries the new checked state, and a non-Boolean payload is saved as
                        // false.
                        val mData = holder?.t as? PrivacySwitchItem
                        mData?.let {
                            when(it.title){
                                "个性化推荐"->savePersonalizedRanking(data as? Boolean ?: false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Only a null cache leads to a network request.
        shopPrivacyConfig?.let {
            reloadStoreCache(it)
        } ?: fetchStoreData()
    }

    /**
     * The cache is kept, so this redraws from the cached config and does not fetch again unless
     * nothing has been cached.
     */
    fun refreshData(){
        initData()
        setResult(Activity.RESULT_OK)
    }

    fun fetchStoreData() {
        RxRequestManager.getOb("/api/shopPrivacyConfig", StoreConfigInfoParam.Home(), ShopPrivacyConfig::class.java)
            .compose(ApiObserver<ShopPrivacyConfig>(this, true))
            .subscribe({ onFetchSuccess(this, it) },{
                if (it is RxException){
                    showMsg(it.msg ?: "")
                }
                // If the first fetch fails, an empty ShopPrivacyConfig is cached and shown, so the
                // list is still built. Later initData calls then reuse it instead of fetching.
                if (shopPrivacyConfig == null){
                    shopPrivacyConfig = ShopPrivacyConfig()
                    showView()
                }
                endLoading()
            }, Functions.EMPTY_ACTION).isDisposed
    }

    /**
     * Only personalizedRanking is copied from the config, because it is the only field the list
     * reads.
     */
    fun reloadStoreCache(store:ShopPrivacyConfig){
        personalizedRanking = store.personalizedRanking
        showView()
    }

    /**
     * Builds three rows in a fixed order: the switch, then the service protocol row, then the
     * privacy policy row.
     */
    fun showView(){
        val list = mutableListOf<SettingItem>(
            PrivacySwitchItem(
                "个性化推荐",
                personalizedRanking ?: false,
                "向您提供更便捷、更符合您个性化需求的信息展示服务。我们努力保障您的浏览体验，为尽可能减少与您无关的信息 对您造成的打扰，小空间一直在改进和优化内容推荐机制，以向您推荐相关度更高、您更感兴趣的信息。" +
                        "\n您可以通过“我的一隐私设置”查看上述功能的开启状态，并可以决定开启或关闭功能。如您选择关闭上述功能，那么我们的个性化推荐部分将会失效，具体包括以下板块：" +
                        "\n1. 首页-【为你推荐】",
                "preference"
            ),
            ShopkeeperInfoItem("分享家协议","","service-policy",false),
            ShopkeeperInfoItem("隐私权政策","","privacy-policy",false),
        )
        setAdapterData(list)
    }

    private fun savePersonalizedRanking(checked:Boolean){
        // A single entry with key 1 and the checked state converted by booleanToInt. The same
        // entry is passed to onSaveSuccess so it can be written into the cache.
        val storeConfigs =
            mutableListOf(StoreConfigInfo(1, CommonUtils.booleanToInt(checked)))
        val model = StoreConfigInfoParam.Edit(storeConfigs)
        RxRequestManager.getOb(StoreConfigInfoParam.Edit.path, model, EditResult::class.java)
            .compose(ApiObserver<EditResult>(this, true))
            .subscribe({ onSaveSuccess(this, storeConfigs[0], it) },{
                if (it is RxException){
                    showMsg(it.msg ?: "")
                }
                endLoading()
                // The list is rebuilt from the unchanged cache, or fetched again if nothing is
                // cached. This puts the switch back to its last saved state.
                refreshData()
            }, Functions.EMPTY_ACTION).isDisposed
    }

    companion object {
        @JvmStatic
        fun onFetchSuccess(activity: AccountPrivacySettingActivity, config: ShopPrivacyConfig) {
            // Stores the config so later initData calls reuse it, then shows the list and ends
            // loading.
            activity.shopPrivacyConfig = config
            activity.personalizedRanking = config.personalizedRanking
            activity.showView()
            activity.endLoading()
        }

        /**
         * A null result also passes the check below, because only an explicit false skips the
         * cache update. The page is refreshed in every case.
         */
        @JvmStatic
        fun onSaveSuccess(activity: AccountPrivacySettingActivity, storeConfigInfo: StoreConfigInfo, result: EditResult?) {
            // When the server stores the change, the cache is updated before refreshData so the
            // rebuilt list comes from it without a refetch.
            if (result?.success != false) {
                activity.shopPrivacyConfig?.updateStoreConfigInfo(storeConfigInfo)
            }
            activity.endLoading()
            activity.refreshData()
        }
    }
}
