/*
 * Shows the goods' main image and up to eight share media in a three-column grid where the user
 * ticks items. It then rebuilds ShareGoodsData from the ticked items and passes it to
 * ShareGoodsHandler behind a storage permission request. onCreate reads the parcel, trims the
 * media list, converts it with goodsDataToPreviewList, builds the adapter and fills it. Checkbox
 * changes from the holder come back through onBindPayload, which updates the shared list and the
 * parallel isCheckedStatusList that enables the bottom button. setRecycler must run before
 * mAdapter is touched, because mAdapter is lateinit.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jsbridge.BridgeHelper
import app.callback3.ShareGoodsHandler
import collection.isNotNullOrEmpty
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.track.ut.UTTrackHelper
import com.allania.base.model.ShareGoodsData
import adapter.holder.DefaultItemListener
import app.permission.PermissionRequester
import app.util.ToastUtils

class ShareImgPreviewActivity : BaseCompatActivity() {
    /**
     * Index 0 holds the main goods image when hasMainGoodsImg is true, and the media follow in
     * shareModelList order; the bottom click handler depends on this layout.
     */
    private lateinit var mPreviewImgDataList: MutableList<PreviewImgData>
    private lateinit var mAdapter: MultiTypeAdapter
    private var recyclerView: RecyclerView? = null
    private var bottomLayout: View? = null

    private lateinit var shareGoodsData: ShareGoodsData
    /**
     * Cleared by goodsDataToPreviewList when goodsImgUrl is null, which makes the click handler
     * read media from index 0 instead of 1.
     */
    private var hasMainGoodsImg = true
    private var onlyVideo = false       // 此时是只有视频没图

    /**
     * Copies each item's checked flag on first access, so it must not be read before
     * mPreviewImgDataList is assigned; after that, only onBindPayload keeps it in step, indexed by
     * adapter position.
     */
    val isCheckedStatusList: MutableList<Boolean> by lazy {
        mPreviewImgDataList.map {
            it.checked
        }.toMutableList()
    }

    override fun bindView() {
        super.bindView()
        bottomLayout = findViewById(R.id.share_preview_bottom_layout)
        recyclerView = findViewById(R.id.share_preview_rv)
    }

    /**
     * 检查按钮是否可以点击
     */
    private fun checkBtnEnable(): Boolean {
        // 遍历check状态列表，只要有一个可以点的就是true
        isCheckedStatusList.forEach {
            if (it) return true
        }
        return false
    }

    /**
     * 检查是否选择了视频和图片
     */
    private fun checkSelectImageAndVideo(): Boolean {
        // True only when the checked items include both a mediaType 2 entry and an entry of any
        // other type; unchecked items are ignored.
        var selectImage = false
        var selectVideo = false
        mPreviewImgDataList.forEach {
            if (it.checked) {
                if (it.mediaType == 2) {
                    selectVideo = true
                } else {
                    selectImage = true
                }
            }
        }

        return selectImage && selectVideo
    }

    /**
     * A null string returns early and leaves the clipboard unchanged.
     */
    private fun copyToClipboard(str: String?) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (str == null) return
        cm?.apply {
            val cd: ClipData = ClipData.newPlainText("text", str)
            setPrimaryClip(cd)
        }
    }

    /**
     * 转换为预览列表
     */
    private fun goodsDataToPreviewList(goodsData: ShareGoodsData?): MutableList<PreviewImgData> {
        val mutableListOf = arrayListOf<PreviewImgData>()
        val list = goodsData?.shareModelList
        // Only a non-null goodsImgUrl adds an entry at index 0, and its flag is true unless the
        // data came from H5.
        if (goodsData?.goodsImgUrl != null) {
            mutableListOf.add(PreviewImgData(goodsData.goodsImgUrl, !goodsData.isFromH5))
        } else {
            hasMainGoodsImg = false
        }
        list?.let {
            var videoCount = 0
            var photoCount = 0
            it.forEach { model ->
                if (model.mediaType == 2) {
                    videoCount++
                } else {
                    photoCount++
                }
            }
            // Example: two videos and no photos give onlyVideo true, so every video gets a true
            // flag; one video and one photo give false, so the video's flag is false and the
            // photo's is true.
            onlyVideo = videoCount > 0 && photoCount <= 0

            it.forEach { model ->
                val img = PreviewImgData(model.url, onlyVideo || model.mediaType != 2, mediaType = model.mediaType)
                mutableListOf.add(img)
            }
        }
        return mutableListOf
    }

    private fun setRecycler() {
        recyclerView?.layoutManager = GridLayoutManager(this, 3)
        val typeFactory = MultiTypeFactory().apply {
            register(ShareImgPreviewHolder::class.java)
        }
        mAdapter = MultiTypeAdapter(typeFactory)
        recyclerView?.adapter = mAdapter
        mAdapter.actionListener = object : DefaultItemListener() {
            override fun onUnbind(holder: BaseViewHolder<*>) {
                val holderRaw = holder as? ShareImgPreviewHolder
                holderRaw?.shareGoodsData = shareGoodsData
            }

            override fun onBindPayload(holder: BaseViewHolder<*>, position: Int, viewId: Int, pack: Any) {
                when (viewId) {
                    R.id.share_img_preview_item_check -> {
                        // The size guard keeps isCheckedStatusList[position] in range; the payload
                        // is written back at its index in mPreviewImgDataList only when indexOf
                        // finds it.
                        if (mPreviewImgDataList.size > position) {
                            pack.takeIf { it is PreviewImgData }?.let { previewImgData ->
                                previewImgData as PreviewImgData
                                val index = mPreviewImgDataList.indexOf(previewImgData)
                                if (index != -1) {
                                    mPreviewImgDataList[mPreviewImgDataList.indexOf(previewImgData)] = previewImgData
                                }
                                isCheckedStatusList[position] = previewImgData.checked
                                // Picking both kinds only shows a toast; the item stays checked,
                                // and the button state is recomputed anyway.
                                if (previewImgData.checked) {
                                    if (checkSelectImageAndVideo()) {
                                        ToastUtils.showToast(getString(R.string.share_cannot_select_video_and_image), 0)
                                    }
                                }
                                bottomLayout?.isEnabled = checkBtnEnable()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val goodsData = intent?.getParcelableExtra<ShareGoodsData>(ARGS_SHARE_GOODS_DATA)
        if (goodsData == null) {
            ToastUtils.showToast("参数错误", 0)
            finish()
            return
        }
        shareGoodsData = goodsData
        // Example: ten share models are cut to the first eight before conversion, so the grid
        // holds at most nine cells counting the main image.
        if (goodsData?.shareModelList.isNotNullOrEmpty() && goodsData?.shareModelList?.size ?: 0 > 8) {
            // 截断多余的部分
            shareGoodsData.shareModelList = shareGoodsData.shareModelList?.subList(0, 8)
        }
        mPreviewImgDataList = goodsDataToPreviewList(shareGoodsData)
        setRecycler()
        // When items is null nothing is added and the grid stays empty.
        mAdapter.items?.apply {
            val list = mAdapter.items
            list?.addAll(mPreviewImgDataList)
            mAdapter.notifyDataChanged()
        }
        // The material text goes to the clipboard as soon as the page opens, before any selection.
        copyToClipboard(shareGoodsData.materialContent)
        bottomLayout?.setOnClickListener {
            if (mPreviewImgDataList.isEmpty()) return@setOnClickListener
            // Index 0 counts as the main image only when the data is not from H5 and goodsImgUrl
            // was present; in every other case goodsImgUrl is cleared.
            if (mPreviewImgDataList[0].checked && !shareGoodsData.isFromH5 && hasMainGoodsImg) {
                // 二维码勾选了，用商品主图作为链接
                shareGoodsData.goodsImgUrl = mPreviewImgDataList[0].img
            } else {
                // 二维码没勾选或者就没有二维码
                shareGoodsData.goodsImgUrl = null
            }
            val list = arrayListOf<MediaShareModel>()
            // 从1开始（跳过二维码）
            for (index in (if (!shareGoodsData.isFromH5 && hasMainGoodsImg) 1 else 0) until mPreviewImgDataList.size) {
                val item = mPreviewImgDataList[index]
                if (item.checked) {
                    list.add(MediaShareModel(item.img ?: "", item.mediaType))
                }
            }
            shareGoodsData.shareModelList = list
            // This reports index 0's state even when index 0 is a media item rather than the main
            // image.
            val isBarCodeSelect = if (mPreviewImgDataList.isNotEmpty() && mPreviewImgDataList[0].checked) {
                "1"
            } else {
                "0"
            }
            UTTrackHelper.trackClick(this, "shareWx", null, null, BridgeHelper.toSingletonMap("isBarCodeSelect" to isBarCodeSelect))
            // ShareGoodsHandler gets the shareGoodsData just rewritten above.
            PermissionRequester.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ShareGoodsHandler(shareGoodsData, this), null, null)
        }
        // The starting enabled state comes from the flags set by goodsDataToPreviewList.
        bottomLayout?.isEnabled = checkBtnEnable()
    }

    override fun inflateLayoutId() = R.layout.activity_share_img_preview

    override fun getStatisticPageType() = "productSharingPage"

    companion object {
        const val ARGS_SHARE_GOODS_DATA = "ARGS_SHARE_GOODS_DATA"
    }
}
