/*
 * Hosts a native dialog in a popup activity, choosing the dialog by the intent's data URI.
 * onCreate passes the URI and the intent extras to showFloat. showFloat merges them into one
 * string map, then asks NativeDialogRouter first for a BaseDialogManager and then for a
 * BaseDialogControl. Whichever is built is shown, and its dismissal sets RESULT_OK with the
 * dialog's result extra and finishes the activity. The finish override plays the same fade
 * transition used on opening.
 */
package com.quanoto.modules.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.component.BasePopupActivity
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.track.ut.UTTrackWrapper
import app.dialog.NativeDialogRouter

/**
 * 浮层弹框 activity
 *
 */
class FloatActivity : BasePopupActivity() {

    private var dialogControl : BaseDialogManager? = null

    private fun showFloat(uri: Uri, data : Bundle?) {
        // Query parameters are copied first and bundle entries second, so a bundle key that
        // repeats a query key wins. For example, ?a=1 with extra a=2 gives a="2". Null values from
        // either source are skipped, and bundle values are stored as their toString().
        val extras : Map<String, String> = LinkedHashMap<String, String>().apply {
            //noinspection ConstantConditions
            for (key in uri.queryParameterNames)
                uri.getQueryParameter(key)?.also { this[key] = it }
            data?.run {
                for (key in keySet())
                    this[key]?.also { this@apply[key] = it.toString() }
            }
        }
        // The URI's last path segment selects the dialog. If the router has none for it, nothing
        // is shown and the activity finishes at once.
        NativeDialogRouter.instance.createDialog(uri.lastPathSegment, this, extras)?.apply {
            dismissCallback =
                object : BaseDialogManager.DismissCallback {
                    override fun onDismiss(dialog: BaseDialogManager) {
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                putExtra("result", dialog.result)
                            }
                        )
                        UTTrackWrapper.setPageProperties(
                            this@FloatActivity,
                            mapOf("result" to dialog.result.toString())
                        )
                        finish()
                    }
                }
            dialogControl = this
            showDialog()
            return
        }
        // Cleared so that getStatisticPageType falls back to the URI segment when a control, not a
        // manager, is shown.
        dialogControl = null
        // add_wechat and push-tc are BaseDialogControl dialogs; their dismissal closes the activity.
        NativeDialogRouter.instance.createControl(uri.lastPathSegment, this, extras)?.apply {
            onDismissListener = object : BaseDialogControl.OnDismissListener {
                override fun onDismiss(dialog: BaseDialogControl?) {
                    setResult(RESULT_OK, Intent().apply { putExtra("result", dialog?.result) })
                    finish()
                }
            }
            showDialog()
            return
        }
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.alpha_in_200, R.anim.alpha_out_200)
    }

    /**
     * An empty or missing manager tag falls back to the URI's last path segment, then to "float"
     * when the intent has no data.
     */
    override fun getStatisticPageType(): String = dialogControl?.getTag2().let {
            if (it != null && it.isNotEmpty()) it
            else intent?.data?.lastPathSegment ?: "float"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.alpha_in_200, R.anim.alpha_out_200)
        super.onCreate(savedInstanceState)
        // Without a data URI there is nothing to route, so the activity closes at once.
        intent?.data?.apply { showFloat(this, intent?.extras) } ?: finish()
    }

}
