/*
 * Routes /native/dialog/ URIs either to a dialog shown at once or to FloatActivity. With
 * float=false, buildIntent merges query parameters and caller extras, has DialogFactory build the
 * dialog named by the last path segment, shows it and returns EmptyIntent. Otherwise it returns a
 * FloatActivity intent carrying the URI and extras. The exception is queue=true while
 * FloatDialogLifecycle is already showing: that request is queued for FloatDialogLifecycle to
 * launch when the current FloatActivity is destroyed. createDialog and createControl expose the
 * same factory, each filtered to one dialog base type.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.action.AliMemberDialog
import app.action.InviteSaveDialog
import app.action.LevelOnlineDialog
import app.action.MarketingDialog
import app.links.UrlHandler
import app.util.ActivityStack
import com.quanoto.center.router.utils.EmptyIntent
import com.quanoto.modules.dialog.AddWechatDialog
import com.quanoto.modules.dialog.FloatActivity
import com.quanoto.modules.dialog.FreightageDialog
import com.quanoto.modules.dialog.HomeGuideDialog
import com.quanoto.modules.dialog.IllustrateDialog
import com.quanoto.modules.dialog.InfoDialog
import com.quanoto.modules.dialog.OffShelfConfirmDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.main.dialog.AddWeChatDialog
import com.allania.star.sdk.push.dialog.OpenPushDialog
import com.quanoto.modules.main.dialog.AddTutorDialog
import com.quanoto.modules.main.model.popwindow.InviteDialog
import com.quanoto.modules.main.model.popwindow.ProtocolDialog
import com.quanoto.modules.main.model.popwindow.ShareFinishDialog
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog
import com.quanoto.modules.main.model.popwindow.ShareWindowDialog
import com.quanoto.modules.main.model.popwindow.UpdateDialog
import com.quanoto.modules.main.model.popwindow.UpgradeServiceDialog
import com.allania.star.config.yiupin.splash.UpgradePrivacyDialog
import dialog.click.WechatIdDialog
import dialog.click.WechatIdUploadDialog
import login.AuthorizePhoneDialog
import login.AuthorizeWechatDialog
import shopkeeper.dialog.DowngradeUpgradeDialog
import shopkeeper.dialog.ImageUpgradeDialog
import shopkeeper.dialog.InterdictionDialog
import shopkeeper.dialog.TestUpgradeDialog

internal class NativeDialogRouter : UrlHandler {

    /**
     * Maps the last path segment to a native dialog; unknown names give null. add_wechat and
     * push-tc are BaseDialogControl dialogs, the rest BaseDialogManager ones.
     */
    private class DialogFactory {
        fun create(
            name: String?,
            context: Context,
            extras: MutableMap<String, String>
        ): Any? {
            // Each call builds a new dialog; bb_invite and invite_qr_code both give InviteDialog,
            // and home5_guide, wechat_empower and phone_empower take no extras. The two casts to
            // Map<String?, String?> pass the same map under a nullable type.
            return when (name) {
                "be_test_shopkeeper" -> TestUpgradeDialog(context, extras)
                "be_shopkeeper" -> ImageUpgradeDialog(context, extras)
                "be_shopkeeper_failed" -> DowngradeUpgradeDialog(context, extras)
                "interdiction" -> InterdictionDialog(context, extras)
                "upgrade_tp_service" -> UpgradeServiceDialog(context, extras as Map<String?, String?>)
                "illustrate" -> IllustrateDialog(context, extras)
                "price_update" -> UpdateDialog(context, extras)
                "add_wechat" -> AddWeChatDialog(context, extras)
                "add_uping_wechat" -> AddWechatDialog(context, extras)
                "bb_invite" -> InviteDialog(context, extras)
                "add_tutor" -> AddTutorDialog(context, extras)
                "invite_qr_code" -> InviteDialog(context, extras)
                "home5_guide" -> HomeGuideDialog(context)
                "push-tc" -> OpenPushDialog(context, extras)
                "upgrade_privacy" -> UpgradePrivacyDialog(context, extras)
                "protocol_webview" -> ProtocolDialog(context, extras)
                "simpleDialog" -> InfoDialog(context, extras, 1)
                "taxInfo" -> InfoDialog(context, extras, 0)
                "postageIllustrate" -> FreightageDialog(context, extras)
                "wechat_empower" -> AuthorizeWechatDialog(context)
                "phone_empower" -> AuthorizePhoneDialog(context)
                "share_select" -> ShareSelectDialog(context, extras)
                "shop_share" -> ShareWindowDialog(context, extras as Map<String?, String?>)
                "share_finish" -> ShareFinishDialog(context, extras)
                "identity_wechat_id" -> WechatIdDialog(context, extras)
                "upload_wechat" -> WechatIdUploadDialog(context, extras)
                "offShelves" -> OffShelfConfirmDialog(context, extras)
                "save_complete" -> InviteSaveDialog(context, extras)
                "ali_member" -> AliMemberDialog(context, extras)
                "marketing_window" -> MarketingDialog(context, extras)
                "level_online" -> LevelOnlineDialog(context, extras)
                else -> null
            }
        }

        companion object {
            val instance: DialogFactory = DialogFactory()
        }

    }

    /**
     * The BaseDialogManager dialog FloatActivity shows for a name; add_wechat and push-tc give
     * null here and come from createControl.
     */
    fun createDialog(name: String?, context: Context, extras: Map<String, String>): BaseDialogManager? =
        DialogFactory.instance.create(name, context, extras.toMutableMap()) as? BaseDialogManager

    /**
     * The BaseDialogControl dialog (add_wechat, push-tc) FloatActivity shows for a name.
     */
    fun createControl(name: String?, context: Context, extras: Map<String, String>): BaseDialogControl? =
        DialogFactory.instance.create(name, context, extras.toMutableMap()) as? BaseDialogControl

    companion object {
        @JvmField
        val instance: NativeDialogRouter = NativeDialogRouter()
    }

    /**
     * Prefix match on the path only, so scheme and host are not checked; a null path never
     * matches.
     */
    override fun matches(uri: Uri): Boolean =
        uri.path?.startsWith("/native/dialog/") ?: false

    override fun buildIntent(context: Context?, uri: Uri, intent: Intent?): Intent? {
        var showed = false
        // Only the exact value false takes this branch; a missing float parameter or any other
        // value goes to FloatActivity.
        if (uri.getQueryParameter("float") == "false") {
            // Each name contributes its first value, so a duplicate key keeps the first; the float
            // flag itself stays in the map.
            val extras = uri.queryParameterNames
                .mapNotNull { key ->
                    uri.getQueryParameter(key)?.let { key to it }
                }.toMap().toMutableMap()

            // Incoming intent extras are added after the query values, so a shared key takes the
            // extra's toString(); for ?id=3 plus an extra id=7 the dialog sees id to "7".
            intent?.extras?.let { srcExtra ->
                for (key in srcExtra.keySet()) {
                    srcExtra[key]?.let {
                        extras.put(key, it.toString())
                    }
                }
            }

            val name = uri.lastPathSegment
            // A null caller context falls back to the current top activity.
            val contextToUse: Context = context ?: ActivityStack.getTopActivity()
            // Results that are neither base type, including null for unknown names, are not shown,
            // yet showed still becomes true and EmptyIntent is returned.
            when (val dialog = DialogFactory.instance.create(name, contextToUse, extras)) {
                is BaseDialogControl -> dialog.showDialog()
                is BaseDialogManager -> dialog.showDialog()
            }
            showed = true
        }
        if (showed) {
            return EmptyIntent
        }

        // Queued dialogs wait while another float dialog is showing.
        val addToQueue = uri.getQueryParameter("queue") == "true"
        // The && short-circuits, so FloatDialogLifecycle is not touched, or first initialized,
        // unless queue=true. The first queued request sets showing and falls through to open
        // FloatActivity; later ones are offered to the unbounded queue, where offer returns true,
        // and get EmptyIntent.
        val queued = addToQueue && FloatDialogLifecycle.run {
            if (!showing) {
                showing = true
                false
            } else {
                queue.offer(DialogIntent(uri, intent?.extras))
            }
        }

        if (queued) {
            return EmptyIntent
        }

        // Non-queued requests, and the first queued one, open FloatActivity with the whole URI as
        // data and the incoming extras copied over.
        return Intent(context, FloatActivity::class.java).apply {
            data = uri
            intent?.extras?.let {
                putExtras(it)
            }
        }
    }
}
