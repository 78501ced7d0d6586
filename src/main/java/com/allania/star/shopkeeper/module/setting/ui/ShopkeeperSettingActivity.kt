/*
 * Shows the shopkeeper's store settings as a list and sends each change to the server. initData
 * fetches the store; the success handler fills storeBaseInfo and the two switch fields, and then
 * showView builds the rows from them, so these fields must be set before showView runs. Row
 * actions reach bindView as `what` codes and lead to the editor activity, an image picker, the
 * background dialog or a switch save. Each upload runs ImageUploader, then an edit request; on
 * success the companion handlers patch ShopkeeperPrefs and call refreshData, which fetches the
 * store again and redraws the list.
 */
package com.allania.star.shopkeeper.module.setting.ui

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import adapter.holder.DefaultItemListener
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import model.message.PrivacySwitchItem
import model.message.SettingItem
import model.message.ShopkeeperImgItem
import model.message.ShopkeeperInfoItem
import app.shopkeeper2.ShopkeeperInfoSource
import app.shopkeeper3.ShopkeeperPrefs
import app.ui.callback.Callbacks
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListActivity
import com.quanoto.modules.media.MediaOptions
import com.allania.base.net.RxException
import com.allania.star.shopkeeper.module.home.model.api.ShopkeeperParam
import com.allania.star.shopkeeper.module.home.model.rsp.Store
import com.allania.star.shopkeeper.module.home.model.rsp.StoreBaseInfo
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo
import com.allania.star.shopkeeper.module.home.model.rsp.StoreSaleInfo
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperDisplayHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperImgHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperInfoHolder
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperPreviewHolder
import com.allania.star.shopkeeper.module.setting.model.api.ShopkeeperInfoParam
import com.allania.star.shopkeeper.module.setting.model.api.StoreConfigInfoParam
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import io.reactivex.Observable
import com.allania.base.net.RxRequestManager
import com.allania.base.net.RxRequestManager.check as ApiTransformer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import service.ServiceRouter
import user.avatar.ImageUploader
import app.check.CommonUtils.Companion.booleanToInt

class ShopkeeperSettingActivity : BaseListActivity<SettingItem>() {


    /**
     * 默认空间背景
     */
    val defaultStoreBg = "https://static.example/52c0228e-80d7-4cf8-9ebb-4d64ec2e88f0.png"

    /**
     * Stays null until a fetch sets it; showView adds the switch row only when the value is
     * non-null, so false still shows the row and null hides it.
     */
    var personalizedRanking: Boolean? = null
    var intelligentRecommendation: Boolean? = null

    /**
     * Set by onStoreDataFetched, or by placeholders in onFetchStoreDataError; while it is null,
     * showView fills every row with an empty string.
     */
    var storeBaseInfo: StoreBaseInfo? = null

    /**
     * Dialog index 0 saves the fixed default URL with no upload, and index 1 picks and uploads an
     * image; any other index does nothing. The crop is 750x240 with aspect 25:8, because 750 / 240
     * = 3.125 = 25 / 8.
     */
    private fun changeStoreBg() {
        BackgroundSettingDialog(this) { index ->
            when (index) {
                0 -> {
                    updateStoreDefaultBg(defaultStoreBg)
                }
                1 -> {
                    val imageOption = MediaOptions().apply {
                        cropImage = true
                        cropWidth = 750
                        cropHeight = 240
                        aspectX = 25
                        aspectY = 8
                    }
                    // Both the MediaOptions crop and the separate 800x800 crop extras go to the
                    // router. Only a result whose data Uri has a path starts the upload; otherwise
                    // nothing is sent.
                    AppRouter(this).routeNative("/native/select-image\\.html").apply {
                        putExtra<RouterRequestBuilder>("image_options", imageOption)
                        putExtra<RouterRequestBuilder>("extra_crop_image", true)
                        putExtra<RouterRequestBuilder>("extra_crop_width", 800)
                        putExtra<RouterRequestBuilder>("extra_crop_height", 800)
                        tags = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }.startForResult { _, _, data ->
                        val path = data?.data?.path
                        if (path != null) {
                            updateStoreBg(path)
                        }
                    }
                }
            }
        }.showDialog()
    }

    override fun bindView() {
        super.bindView()
        // Codes 0, 1 and 4 open the editor with types 0, 1 and 2. Code 2 picks an avatar, 3 opens
        // the background dialog and 5 picks a QR code image. Every other code counts as a switch
        // toggle.
        adapter?.actionListener = object : DefaultItemListener() {
            override fun onBindPayload(viewHolder: BaseViewHolder<*>?, what: Int, arg: Int, obj: Any?) {
                when (what) {
                    0 -> {
                        // A null payload becomes an empty string, so the editor always receives
                        // non-null content.
                        toEditorActivity(0, obj?.toString() ?: "")
                    }
                    1 -> {
                        toEditorActivity(1, obj?.toString() ?: "")
                    }
                    2 -> {
                        // This is a square crop, 600x600 at 1:1, and the same crop is used for the
                        // code 5 QR image below.
                        val imageOption = MediaOptions().apply {
                            cropImage = true
                            cropWidth = 600
                            cropHeight = 600
                            aspectX = 1
                            aspectY = 1
                        }
                        AppRouter(this@ShopkeeperSettingActivity).routeNative("/native/select-image\\.html").apply {
                            putExtra<RouterRequestBuilder>("image_options", imageOption)
                            putExtra<RouterRequestBuilder>("extra_crop_image", true)
                            putExtra<RouterRequestBuilder>("extra_crop_width", 800)
                            putExtra<RouterRequestBuilder>("extra_crop_height", 800)
                            tags = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }.startForResult { _, _, data ->
                            val path = data?.data?.path
                            if (path != null) {
                                uploadAvatar(path)
                            }
                        }
                    }
                    3 -> {
                        changeStoreBg()
                    }
                    4 -> {
                        toEditorActivity(2, obj?.toString() ?: "")
                    }
                    5 -> {
                        val imageOption = MediaOptions().apply {
                            cropImage = true
                            cropWidth = 600
                            cropHeight = 600
                            aspectX = 1
                            aspectY = 1
                        }
                        AppRouter(this@ShopkeeperSettingActivity).routeNative("/native/select-image\\.html").apply {
                            putExtra<RouterRequestBuilder>("image_options", imageOption)
                            putExtra<RouterRequestBuilder>("extra_crop_image", true)
                            putExtra<RouterRequestBuilder>("extra_crop_width", 800)
                            putExtra<RouterRequestBuilder>("extra_crop_height", 800)
                            tags = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }.startForResult { _, _, data ->
                            val path = data?.data?.path
                            if (path != null) {
                                uploadWxQrCode(path)
                            }
                        }
                    }
                    else -> {
                        // If the holder's item is not a PrivacySwitchItem, the toggle is dropped.
                        // A title that matches neither switch below is also ignored.
                        val bindData = (viewHolder?.t as? PrivacySwitchItem)?.title ?: return
                        when (bindData) {
                            "个性化排序" -> {
                                // Only a Boolean true payload turns the switch on; null or any
                                // other type saves it as off.
                                savePersonalizedRanking(obj is Boolean && obj)
                            }
                            "智能推荐未上架商品" -> {
                                saveIntelligentRecommendation(obj is Boolean && obj)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a one-item list holding config entry 2 and the switch state converted by booleanToInt.
     * Both success and failure refresh the page afterwards.
     */
    private fun saveIntelligentRecommendation(open: Boolean) {
        val storeConfigInfo = StoreConfigInfo(2, booleanToInt(open))
        val storeConfigParam = StoreConfigInfoParam.Edit(mutableListOf(storeConfigInfo))
        RxRequestManager.getOb(StoreConfigInfoParam.Edit.path, storeConfigParam, EditResult::class.java)
            .compose(ApiTransformer<EditResult>(this, true))
            .subscribe({ onIntelligentRecommendationSaved(storeConfigInfo, this, it) },
                { onIntelligentRecommendationError(this, it) }).isDisposed
    }

    /**
     * Sends config entry 1 in the same way as saveIntelligentRecommendation; only the entry number
     * and the handlers differ.
     */
    private fun savePersonalizedRanking(open: Boolean) {
        val storeConfigInfo = StoreConfigInfo(1, booleanToInt(open))
        val storeConfigParam = StoreConfigInfoParam.Edit(mutableListOf(storeConfigInfo))
        RxRequestManager.getOb(StoreConfigInfoParam.Edit.path, storeConfigParam, EditResult::class.java)
            .compose(ApiTransformer<EditResult>(this, true))
            .subscribe({ onPersonalizedRankingSaved(storeConfigInfo, this, it) },
                { onPersonalizedRankingError(this, it) }).isDisposed
    }

    /**
     * The type tells the editor which field it edits, following the code mapping in bindView. Only
     * RESULT_OK refetches and passes the result on; any other result code leaves the page
     * unchanged.
     */
    private fun toEditorActivity(type: Int, content: String) {
        AppRouter(this).routeActivity(ShopkeeperEditorActivity::class.java).apply {
            putExtra<RouterRequestBuilder>("shopkeeper_edit_type", type)
            putExtra<RouterRequestBuilder>("shopkeeper_edit_content", content)
        }.startForResult { _, resultCode, _ ->
            if (resultCode == RESULT_OK) {
                refreshData()
                setResult(resultCode)
            }
        }
    }

    /**
     * Fetches the store again and sets RESULT_OK, so the activity that opened this page learns,
     * when this one finishes, that something changed.
     */
    fun refreshData() {
        initData()
        setResult(RESULT_OK)
    }

    /**
     * The base setup runs first, then the store fetch, whose success handler draws the list.
     */
    override fun initData() {
        super.initData()
        fetchStoreData()
    }

    fun uploadAvatar(path: String) {
        // The map step saves the request in the ref because flatMap replaces the value with the
        // server's EditResult, and the success handler still needs the uploaded URL.
        val editParam = Ref.ObjectRef<ShopkeeperInfoParam.Edit?>()
        // The loading view shows on subscribe. The uploaded URL then becomes an Edit with
        // storeLogo set, and flatMap turns that into the edit request.
        Observable.create<String> { emitAvatarUpload(path, it) }
            .doOnSubscribe { showAvatarLoading(this, it) }
            .compose(ApiTransformer<String>(this, true))
            .map { ShopkeeperInfoParam.Edit(storeLogo = it).also { edit -> editParam.element = edit } }
            .flatMap { createWxQrCodeRequest(it) }
            .subscribe({ onAvatarUploaded(editParam, this, it) }, { onAvatarUploadError(this, it) }).isDisposed
    }

    /**
     * Works like uploadAvatar but sets wxQrCode; buildWxQrCodeParam both builds the request and
     * stores it in the ref for onWxQrCodeUploaded.
     */
    fun uploadWxQrCode(path: String) {
        val editParam = Ref.ObjectRef<ShopkeeperInfoParam.Edit?>()
        Observable.create<String> { emitWxQrCodeUpload(path, it) }
            .doOnSubscribe { showWxQrCodeLoading(this, it) }
            .compose(ApiTransformer<String>(this, true))
            .map { buildWxQrCodeParam(editParam, it) }
            .flatMap { createWxQrCodeRequest(it) }
            .subscribe({ onWxQrCodeUploaded(editParam, this, it) }, { onWxQrCodeError(this, it) }).isDisposed
    }

    /**
     * Sets storeBackgroundImage from the uploaded URL; buildStoreBgParam turns a null URL into an
     * empty string.
     */
    fun updateStoreBg(path: String) {
        val editParam = Ref.ObjectRef<ShopkeeperInfoParam.Edit?>()
        Observable.create<String> { emitStoreBgUpload(path, it) }
            .doOnSubscribe { showDefaultBgLoading(this, it) }
            .compose(ApiTransformer<String>(this, true))
            .map { buildStoreBgParam(editParam, it) }
            .flatMap { createWxQrCodeRequest(it) }
            .subscribe({ onStoreBgUpdated(editParam, this, it) }, { onStoreBgError(this, it) }).isDisposed
    }

    /**
     * Sends no upload and fills no ref: the success handler receives this Edit directly. A failure
     * goes through the same handler as an uploaded background.
     */
    fun updateStoreDefaultBg(defaultUrl: String) {
        val shopkeeperInfoParam = ShopkeeperInfoParam.Edit(
                    storeBackgroundImage = defaultUrl,
                )

        RxRequestManager.getOb(ShopkeeperInfoParam.Edit.path, shopkeeperInfoParam, EditResult::class.java)
            .doOnSubscribe { showDefaultBgLoading(this, it) }
            .compose(ApiTransformer<EditResult>(this, true))
            .subscribe({ onDefaultBgUpdated(shopkeeperInfoParam, this, it) }, { onStoreBgError(this, it) }).isDisposed
    }

    /**
     * On success the fields are filled and the list is drawn; on failure the message is shown and
     * placeholders fill the page if nothing was loaded before.
     */
    fun fetchStoreData() {
        RxRequestManager.getOb(ShopkeeperParam.Home.path, ShopkeeperParam.Home(), Store::class.java)
            .compose(ApiTransformer<Store>(this, true))
            .subscribe({ onStoreDataFetched(this, it) }, { onFetchStoreDataError(this, it) }).isDisposed
    }

    fun showView() {
        // The six profile rows always appear in this order, and up to two switch rows follow. For
        // example, personalizedRanking = false with intelligentRecommendation = null gives seven
        // rows.
        val itemArray = mutableListOf<SettingItem>(
            ShopkeeperInfoItem(
                title = "名称",
                content = storeBaseInfo?.nickName ?: ""
            ),
            ShopkeeperInfoItem(
                title = "介绍",
                content = storeBaseInfo?.storeDesc ?: ""
            ),
            ShopkeeperImgItem(
                title = "头像",
                narrow = true,
                content = storeBaseInfo?.storeLogo ?: "",
                wordEndMargin = 40
            ),
            ShopkeeperImgItem(
                title = "背景",
                narrow = false,
                content = storeBaseInfo?.storeBackgroundImage ?: "",
                wordEndMargin = 80
            ),
            ShopkeeperInfoItem(
                title = "微信号",
                content = storeBaseInfo?.wxName ?: "",
                optional = true,
                hint = "请填写"
            ),
            ShopkeeperImgItem(
                title = "微信二维码",
                narrow = true,
                wordEndMargin = 40,
                tips = "完善微信号后，用户进入分享家空间时可以看到你的微信号，帮助用户更好地联系到你",
                button = "去上传",
                content = storeBaseInfo?.wxQrCode ?: ""
            )
        )
        personalizedRanking?.let {
            itemArray.add(
                PrivacySwitchItem(
                    title = "个性化排序",
                    content = it,
                    tips = "你的空间首页商品将会根据用户的偏好进行个性化排序"
                )
            )
        }
        intelligentRecommendation?.let {
            itemArray.add(
                PrivacySwitchItem(
                    title = "智能推荐未上架商品",
                    content = it,
                    tips = "用户在分享家空间内搜索或浏览商品时，为其推荐可能感兴趣但分享家空间未上架的商品。" +
                            "若用户点击购买或加入购物车，则分享家空间会自动上架该商品"
                )
            )
        }
        // Replaces the whole list each time, so every refresh rebuilds all rows from the current
        // fields.
        setAdapterData(itemArray)
    }

    /**
     * Returns the four view holder classes the base list can use for these items.
     */
    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>> {
        return mutableListOf(
            ShopkeeperInfoHolder::class.java,
            ShopkeeperImgHolder::class.java,
            ShopkeeperDisplayHolder::class.java,
            ShopkeeperPreviewHolder::class.java
        )
    }

    override fun inflateLayoutId(): Int = R.layout.shopkeeper_activity_setting

    /**
     * Returns no item decoration for this list.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun getStatisticPageType(): String = "shopkeeperSetting"

    /**
     * The steps of the requests above, by name: the upload emitters, the request builders and the
     * success and error handlers.
     */
    companion object {
        /** Uploads the picked file and emits its URL; a failure ends the chain with RxException. */
        private fun emitUpload(path: String, emitter: ObservableEmitter<String>) {
            // Emits one URL on success and never calls onComplete. On RxJava's create emitter,
            // calling onError after disposal sends the error to the global RxJavaPlugins handler,
            // so the disposed check keeps a late failure from reaching it.
            ImageUploader.uploadImage(path, object : Callbacks.Callback2<String> {

                override fun onFail(code: Int, msg: String) {
                    if (emitter.isDisposed) return
                    emitter.onError(RxException(code, msg))
                }

                override fun onSuccess(imageUrl: String) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(imageUrl)
                    }
                }

            })
        }

        /**
         * This and the next two emitters are the same upload under different names, one for each
         * image field.
         */
        @JvmStatic
        fun emitAvatarUpload(path: String, emitter: ObservableEmitter<String>) = emitUpload(path, emitter)

        @JvmStatic
        fun emitWxQrCodeUpload(path: String, emitter: ObservableEmitter<String>) = emitUpload(path, emitter)

        @JvmStatic
        fun emitStoreBgUpload(path: String, emitter: ObservableEmitter<String>) = emitUpload(path, emitter)

        /**
         * The Disposable is not used; these three methods only show the loading view.
         */
        @JvmStatic
        fun showAvatarLoading(activity: ShopkeeperSettingActivity, disposable: Disposable) = activity.showLoadingTranslate()

        @JvmStatic
        fun showWxQrCodeLoading(activity: ShopkeeperSettingActivity, disposable: Disposable) = activity.showLoadingTranslate()

        @JvmStatic
        fun showDefaultBgLoading(activity: ShopkeeperSettingActivity, disposable: Disposable) = activity.showLoadingTranslate()

        /**
         * Returns the Edit and also stores it in the ref. The cast to Any? is needed because a
         * star-projected ref does not accept writes.
         */
        @JvmStatic
        fun buildWxQrCodeParam(editParam: Ref.ObjectRef<*>, url: String): ShopkeeperInfoParam.Edit {
            val edit = ShopkeeperInfoParam.Edit(wxQrCode = url)
            @Suppress("UNCHECKED_CAST")
            (editParam as Ref.ObjectRef<Any?>).element = edit
            return edit
        }

        @JvmStatic
        fun buildStoreBgParam(editParam: Ref.ObjectRef<*>, url: String?): ShopkeeperInfoParam.Edit {
            val edit = ShopkeeperInfoParam.Edit(storeBackgroundImage = url ?: "")
            @Suppress("UNCHECKED_CAST")
            (editParam as Ref.ObjectRef<Any?>).element = edit
            return edit
        }

        /** Sends the edit to /api/storeInfo/modify; used for the logo, the QR code and the background. */
        @JvmStatic
        fun createWxQrCodeRequest(edit: ShopkeeperInfoParam.Edit): ObservableSource<EditResult> =
            RxRequestManager.getOb(ShopkeeperInfoParam.Edit.path, edit, EditResult::class.java)

        /**
         * Returns null when the ref is empty or holds anything other than an Edit.
         */
        private fun editOf(editParam: Ref.ObjectRef<*>): ShopkeeperInfoParam.Edit? = editParam.element as? ShopkeeperInfoParam.Edit

        /** A successful upload refreshes the list and reports; the loading view closes either way. */
        private fun onUploaded(activity: ShopkeeperSettingActivity) {
            activity.refreshData()
            activity.showMsg("上传成功")
            activity.endLoading()
        }

        /**
         * Only an RxException shows its message, with null turned into an empty string; other
         * errors just close the loading view.
         */
        private fun onUploadError(activity: ShopkeeperSettingActivity, e: Throwable) {
            if (e is RxException) {
                activity.showMsg(e.msg ?: "")
            }
            activity.endLoading()
        }

        @JvmStatic
        fun onAvatarUploaded(imageUrl: Ref.ObjectRef<*>, activity: ShopkeeperSettingActivity, param: EditResult?) {
            // Takes the logo from the stored Edit and falls back to a String in the ref; that
            // value fills the third slot of updateStore.
            val logo = editOf(imageUrl)?.storeLogo ?: imageUrl.element as? String
            ShopkeeperPrefs.updater.updateStore(null, null, logo, null, null, null, null)
            onUploaded(activity)
        }

        @JvmStatic
        fun onWxQrCodeUploaded(editParam: Ref.ObjectRef<*>, activity: ShopkeeperSettingActivity, result: EditResult?) {
            // The QR code URL goes in the seventh slot of updateStore.
            ShopkeeperPrefs.updater.updateStore(null, null, null, null, null, null, editOf(editParam)?.wxQrCode)
            onUploaded(activity)
        }

        @JvmStatic
        fun onStoreBgUpdated(editParam: Ref.ObjectRef<*>, activity: ShopkeeperSettingActivity, result: EditResult?) {
            // The background URL goes in the fourth slot; onDefaultBgUpdated fills the same slot
            // from the Edit it was given.
            ShopkeeperPrefs.updater.updateStore(null, null, null, editOf(editParam)?.storeBackgroundImage, null, null, null)
            onUploaded(activity)
        }

        @JvmStatic
        fun onDefaultBgUpdated(edit: ShopkeeperInfoParam.Edit, activity: ShopkeeperSettingActivity, result: EditResult?) {
            ShopkeeperPrefs.updater.updateStore(null, null, null, edit.storeBackgroundImage, null, null, null)
            onUploaded(activity)
        }

        @JvmStatic
        fun onAvatarUploadError(activity: ShopkeeperSettingActivity, e: Throwable) = onUploadError(activity, e)

        @JvmStatic
        fun onWxQrCodeError(activity: ShopkeeperSettingActivity, e: Throwable) = onUploadError(activity, e)

        @JvmStatic
        fun onStoreBgError(activity: ShopkeeperSettingActivity, e: Throwable) = onUploadError(activity, e)

        /** The local cache is patched only in the config slot; the other slots are passed as null. */
        private fun onSwitchSaved(storeConfigInfo: StoreConfigInfo, activity: ShopkeeperSettingActivity) {
            // The config entry fills the fifth slot of updateStore, and the fetch that follows
            // redraws the switches.
            ShopkeeperPrefs.updater.updateStore(null, null, null, null, storeConfigInfo, null, null)
            activity.endLoading()
            activity.refreshData()
        }

        /**
         * The page refetches even on failure, so the switch is drawn again from the server's value
         * rather than the local toggle.
         */
        private fun onSwitchError(activity: ShopkeeperSettingActivity, e: Throwable) {
            if (e is RxException) {
                activity.showMsg(e.msg ?: "")
            }
            activity.endLoading()
            activity.refreshData()
        }

        @JvmStatic
        fun onIntelligentRecommendationSaved(storeConfigInfo: StoreConfigInfo, activity: ShopkeeperSettingActivity, result: EditResult?) =
            onSwitchSaved(storeConfigInfo, activity)

        @JvmStatic
        fun onPersonalizedRankingSaved(storeConfigInfo: StoreConfigInfo, activity: ShopkeeperSettingActivity, result: EditResult?) =
            onSwitchSaved(storeConfigInfo, activity)

        @JvmStatic
        fun onIntelligentRecommendationError(activity: ShopkeeperSettingActivity, e: Throwable) = onSwitchError(activity, e)

        @JvmStatic
        fun onPersonalizedRankingError(activity: ShopkeeperSettingActivity, e: Throwable) = onSwitchError(activity, e)

        @JvmStatic
        fun onStoreDataFetched(activity: ShopkeeperSettingActivity, store: Store) {
            // The whole Store is cached first, and the base info is then pushed to
            // ShopkeeperInfoSource.
            ShopkeeperPrefs.store = store
            ServiceRouter.getService(ShopkeeperInfoSource::class.java).updateInfo(
                store.storeBaseInfo.nickName,
                store.storeBaseInfo.storeDesc,
                store.storeBaseInfo.storeLogo,
                store.storeBaseInfo.storeBackgroundImage,
                store.storeBaseInfo.showSignage
            )
            // These three fields must be set before showView, which reads them to build the rows.
            activity.storeBaseInfo = store.storeBaseInfo
            activity.personalizedRanking = store.personalizedRanking
            activity.intelligentRecommendation = store.intelligentRecommendation
            activity.showView()
            activity.endLoading()
        }

        @JvmStatic
        fun onFetchStoreDataError(activity: ShopkeeperSettingActivity, e: Throwable) {
            if (e is RxException) {
                activity.showMsg(e.msg ?: "")
            }
            // fall back to placeholder data so the page still renders
            if (activity.storeBaseInfo == null) {
                // Placeholders apply only before the first successful load; a later failure keeps
                // the last loaded values. A Store is built, but only its base info is kept: all
                // empty strings and two false flags, so every row shows empty content. The switch
                // fields stay null, so no switch rows appear.
                activity.storeBaseInfo = Store().apply {
                    storeSaleInfo = StoreSaleInfo("--", "", "--", "", "--", "", "--", "", "--", "")
                    storeBaseInfo = StoreBaseInfo("", "", "", "", "", "", "", "", "", false, false)
                }.storeBaseInfo
                activity.showView()
            }
            activity.endLoading()
        }
    }
}
