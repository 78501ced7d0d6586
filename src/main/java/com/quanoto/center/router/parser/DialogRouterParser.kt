/*
 * Routes URIs whose path begins with /native/dialog/ to dialogs. When the query has float=false,
 * parse passes the last path segment to buildDialog along with the merged query parameters and
 * intent extras, then shows the resulting dialog in place. Any other float value sends the request
 * to FloatActivity instead. The exception is queue=true while FloatDialogLifecycle already marks a
 * dialog as showing; then the request is queued. buildDialog is the shared lookup from type string
 * to a new dialog instance.
 */
package com.quanoto.center.router.parser

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialog.FloatDialogLifecycle

import com.quanoto.base.util.ActivityUtils
import com.quanoto.center.router.utils.EmptyIntent
import com.quanoto.modules.dialog.AddUpingWechatDialog
import com.quanoto.modules.dialog.FloatActivity
import com.quanoto.modules.dialog.GoodsDetailFreightageDialog
import com.quanoto.modules.dialog.GoodsDetailTaxDialog
import com.quanoto.modules.dialog.HomeGuideDialog
import com.quanoto.modules.dialog.IllustrateDialog
import com.quanoto.modules.dialog.OffShelvesDialog
import com.quanoto.modules.dialog.YpSimpleDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.main.dialog.AddTutorDialog
import com.quanoto.modules.main.dialog.AddWeChatDialog
import app.action.AliMemberDialog
import com.quanoto.modules.main.dialog.HomeLevelDialog
import app.action.MarketingDialog
import com.quanoto.modules.main.dialog.SaveCompleteDialog
import com.quanoto.modules.main.model.popwindow.BBInviteDialog
import com.quanoto.modules.main.model.popwindow.PriceUpdateDialog
import com.quanoto.modules.main.model.popwindow.ProtocolWebViewDialog
import com.quanoto.modules.main.model.popwindow.ShareFinishDialog
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog
import com.quanoto.modules.main.model.popwindow.UpgradeTPServiceDialog
import com.quanoto.modules.main.model.popwindow.YiupinShareDialog
import com.quanoto.modules.shopkeeper.BeShopkeeperDialog
import com.quanoto.modules.shopkeeper.BeShopkeeperFailedDialog
import com.quanoto.modules.shopkeeper.BeTestShopkeeperDialog
import com.quanoto.modules.dialog.InterdictionDialog
import com.quanoto.modules.unifiedIdentity.IdentityWechatIdDialog
import com.quanoto.modules.unifiedIdentity.UploadWeChatIdDialog
import com.allania.base.router.RouterParser
import com.allania.star.config.yiupin.splash.UpgradePrivacyDialog
import com.allania.star.login.dialog.AuthorizePhoneDialog
import login.AuthorizeWechatDialog
import com.allania.star.sdk.push.dialog.OpenPushDialog

class DialogRouterParser : RouterParser {
    override fun match(uri: Uri?): Boolean {
        return uri != null && uri.path?.startsWith("/native/dialog/") == true
    }

    override fun parse(context: Context?, uri: Uri?, intent: Intent?): Intent? {
        // Only the exact string false takes this branch. A missing float parameter, or float=true,
        // goes to the FloatActivity branch below.
        if (uri?.getQueryParameter(KEY_FLOAT) == FlAG_FALSE) {
            // LinkedHashMap keeps query parameters in their URI order. getQueryParameter gives the
            // decoded first value of a name, so a repeated name keeps only its first value.
            val params = LinkedHashMap<String, String>()
            uri.queryParameterNames?.forEach {
                uri.getQueryParameter(it)
                    ?.apply {
                        params[it] = this
                    }
            }
            // Extras are written after the query, so an extra with the same key replaces it: query
            // a=1 with extra a=2 leaves a=2. Values become strings through toString, and null
            // extras are skipped.
            intent?.extras
                ?.apply {
                    keySet().forEach {
                        get(it)?.apply {
                            params[it] = toString()
                        }
                    }
                }
            // For /native/dialog/share_finish this is share_finish, the key that buildDialog looks
            // up.
            val type = uri.lastPathSegment //dialog type
            // An unknown type builds nothing, yet EmptyIntent is still returned.
            // The table mixes the two dialog bases, BaseDialogControl and BaseDialogManager.
            when (val dialog = buildDialog(type, context ?: ActivityUtils.getTopActivity(), params)) {
                is BaseDialogControl -> dialog.showDialog()
                is BaseDialogManager -> dialog.showDialog()
            }
            // This branch returns EmptyIntent in every case, never an Intent for an activity.
            return EmptyIntent
        } else {
            // With queue=true, the first request sets FloatDialogLifecycle.showing and opens now. Later
            // requests are offered to its queue while the flag stays set.
            val isQueue =
                uri?.getQueryParameter("queue") == "true"
            // If offer returns false, the request is not queued and falls through to open
            // FloatActivity directly. Without queue=true, the showing flag is neither read nor
            // set.
            val isEnqueue =
                if (isQueue && !FloatDialogLifecycle.showing) {
                    FloatDialogLifecycle.showing = true
                    false
                } else {
                    isQueue && FloatDialogLifecycle.queue.offer(
                        app.dialog.DialogIntent(
                            uri ?: return null,
                            intent?.extras
                        )
                    )
                }
            if (isEnqueue) {
                return EmptyIntent
            } else {
                // The returned Intent targets FloatActivity. It carries the original URI as its
                // data plus the incoming extras, so the dialog type and parameters reach
                // FloatActivity.
                val tmpIntent = Intent(
                    context,
                    FloatActivity::class.java
                )
                tmpIntent.data = uri
                intent?.extras
                    ?.apply {
                        tmpIntent.putExtras(this)
                    }
                return tmpIntent
            }
        }
    }


    companion object {
        private const val KEY_FLOAT = "float"
        private const val FlAG_FALSE = "false"

        @JvmStatic
        fun buildDialog(type: String?, context: Context, params: Map<String, String>): Any? {
            return when (type) {
                "interdiction" -> {
                    InterdictionDialog(context, params)
                }
                "bb_invite" -> {
                    // Generic types are erased, so this cast is unchecked at runtime and only
                    // changes the declared key and value types.
                    BBInviteDialog(context, params as Map<String?, String?>)
                }
                "shop_share" -> {
                    YiupinShareDialog(context, params)
                }
                "share_finish" -> {
                    ShareFinishDialog(context, params)
                }
                "share_select" -> {
                    ShareSelectDialog(context, params)
                }
                "save_complete" -> {
                    SaveCompleteDialog(context, params)
                }
                "be_shopkeeper" -> {
                    BeShopkeeperDialog(context, params)
                }
                "be_test_shopkeeper" -> {
                    BeTestShopkeeperDialog(context, params)
                }
                "ali_member" -> {
                    AliMemberDialog(context, params)
                }
                "price_update" -> {
                    PriceUpdateDialog(context, params as Map<String?, String?>)
                }
                "be_shopkeeper_failed" -> {
                    BeShopkeeperFailedDialog(context, params)
                }
                "invite_qr_code" -> {
                    // invite_qr_code builds the same BBInviteDialog as bb_invite.
                    BBInviteDialog(context, params as Map<String?, String?>)
                }
                "home5_guide" -> {
                    // Like wechat_empower and phone_empower below, this dialog gets only the
                    // context, and any params are ignored.
                    HomeGuideDialog(context)
                }
                "add_wechat" -> {
                    AddWeChatDialog(context, params)
                }
                "add_tutor" -> {
                    AddTutorDialog(context, params)
                }
                "identity_wechat_id" -> {
                    IdentityWechatIdDialog(context, params)
                }
                "upload_wechat" -> {
                    UploadWeChatIdDialog(context, params)
                }
                "add_uping_wechat" -> {
                    AddUpingWechatDialog(context, params)
                }
                "level_online" -> {
                    HomeLevelDialog(context, params)
                }
                "offShelves" -> {
                    OffShelvesDialog(context, params)
                }
                "marketing_window" -> {
                    // The copy whose image view matches home_layout_marketing, as the app's dialog router uses.
                    MarketingDialog(context, params)
                }
                "upgrade_tp_service" -> {
                    UpgradeTPServiceDialog(context, params)
                }
                "upgrade_privacy" -> {
                    UpgradePrivacyDialog(context, params)
                }
                "wechat_empower" -> {
                    // The copy whose image view matches login_dialog_authorize_wechat, as the app's dialog router uses.
                    AuthorizeWechatDialog(context)
                }
                "phone_empower" -> {
                    AuthorizePhoneDialog(context)
                }
                "simpleDialog" -> {
                    YpSimpleDialog(context, params)
                }
                "illustrate" -> {
                    IllustrateDialog(context, params)
                }
                "taxInfo" -> {
                    GoodsDetailTaxDialog(context, params)
                }
                "postageIllustrate" -> {
                    GoodsDetailFreightageDialog(context, params)
                }
                "protocol_webview" -> {
                    ProtocolWebViewDialog(context, params as Map<String?, String>)
                }
                "push-tc" -> {
                    OpenPushDialog(context, params)
                }
                else -> null
            }
        }
    }

}
