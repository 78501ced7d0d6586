/*
 * Serves as one listener object for several screens: a share option holder, a tab strip, a dialog
 * click and an RxJava mapping function. The target is cast to whatever each role expects, so it
 * must match the role in use. That means a SharePreviewDialog for option clicks, a Ref.ObjectRef
 * for apply, and a QrCodeActivity or NewAddressActivity for onClick, chosen by kind. Option clicks
 * log a tracking event, then either close the dialog or request storage permission before sharing
 * or saving the bitmap.
 */
package app.crop

import app.jsbridge.BridgeHelper
import app.permission.PermissionRequester
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.qrcode.QrCodeActivity
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.track.ut.UTTrackHelper
import com.bradelor.tab.SmartTabLayout
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity
import com.allania.star.share.yiupin.newarch.ScreenshotPermissionCallback
import com.allania.star.share.yiupin.newarch.ShareOptionHolder
import com.allania.star.share.yiupin.newarch.activity.SaveCallback
import com.allania.star.share.yiupin.newarch.activity.SharePreviewDialog
import com.allania.star.share.yiupin.newarch.activity.ShareResultCallback
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import router.IntentRouter
import service.ServiceRouter

class ShareActionHandler(
    @JvmField val target: Any,
    private val kind: Int
) : SmartTabLayout.TabOptionListener,
    ShareOptionHolder.OptionClickListener,
    CommonDialog.ClickListener,
    Function<Any, Any> {

    override fun onOptionClick(option: ShareMeta.ShareOption) {
        val dialog = target as SharePreviewDialog
        // A non-empty source page picks the management-page tracking label in each branch below;
        // otherwise the space-page label is used.
        val sourcePage =
            ServiceRouter.getService(IntentRouter::class.java).resolveSourcePage(dialog.mContext)
        // Option targets other than -1, 2 and 112 fall through to the empty else and do nothing.
        when (option.target) {
            -1 -> {
                UTTrackHelper.trackClick(
                    dialog.context,
                    "空间分享-退出",
                    if (sourcePage.isNotEmpty()) "管理页退出分享" else "空间页退出分享",
                    null,
                    null
                )
                BridgeHelper.dismissSafely(dialog)
            }
            2 -> {
                UTTrackHelper.trackClick(
                    dialog.context,
                    "空间分享-微信好友",
                    if (sourcePage.isNotEmpty()) "管理页分享空间给微信好友" else "空间页分享空间给微信好友",
                    null,
                    null
                )
                // The bitmap is fetched from the view when none is set yet; if the view gives none,
                // the block below does nothing.
                if (dialog.originalBitmap == null) {
                    val shareShopView = dialog.mShareShopView
                    dialog.originalBitmap = shareShopView.getOriginalBitmap()
                }
                dialog.originalBitmap?.let {
                    val context = dialog.mContext
                    val shareResultCallback = ShareResultCallback(dialog)
                    // This callback receives the bitmap and a ShareResultCallback. The 112 branch
                    // builds the same callback with its third argument true and a SaveCallback
                    // instead.
                    val screenshotPermissionCallback = ScreenshotPermissionCallback(
                        false,
                        context,
                        false,
                        it,
                        shareResultCallback
                    )

                    val context2 = context
                    val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                    // Permission is requested on every click, and the follow-up runs from the
                    // callback passed here.
                    PermissionRequester.requestPermissions(context2, permissions, screenshotPermissionCallback, null, null)
                }
            }
            112 -> {
                UTTrackHelper.trackClick(
                    dialog.context,
                    "空间分享-保存图片",
                    if (sourcePage.isNotEmpty()) "管理页保存空间图片" else "空间页保存空间图片",
                    null,
                    null
                )
                // This is the same lazy bitmap fetch as in the share branch: if the view gives no
                // bitmap, no save request is sent.
                if (dialog.originalBitmap == null) {
                    val shareShopView = dialog.mShareShopView
                    dialog.originalBitmap = shareShopView.getOriginalBitmap()
                }
                dialog.originalBitmap?.let {
                    val context = dialog.mContext
                    val saveCallback = SaveCallback(dialog)
                    val screenshotPermissionCallback = ScreenshotPermissionCallback(
                        false,
                        context,
                        true,
                        it,
                        saveCallback
                    )

                    val context2 = context
                    val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                    PermissionRequester.requestPermissions(context2, permissions, screenshotPermissionCallback, null, null)
                }
            }
            else -> {
            }
        }
    }

    override fun apply(arg: Any): Any {
        // Throws ClassCastException unless target is a Ref.ObjectRef and the mapped item is a
        // String.
        return ShopkeeperSettingActivity.buildWxQrCodeParam(target as Ref.ObjectRef<*>, arg as String)
    }

    /**
     * The tab strip switches its pager itself; the tab listener role (AddTutorDialog, kind 1) adds
     * nothing to that.
     */
    override fun onTabClicked(position: Int) {
    }

    override fun onClick() {
        // Kind 2 belongs to the QR code screen. Every other kind is treated as the address screen,
        // so a mismatched kind makes the cast throw.
        when (kind) {
            2 -> {
                QrCodeActivity.onDialogClick(target as QrCodeActivity)
            }
            else -> {
                NewAddressActivity.resetAddressState(target as NewAddressActivity)
            }
        }
    }
}
