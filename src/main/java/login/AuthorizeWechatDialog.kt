/*
 * Builds a dialog that asks the user to authorize through WeChat: it inflates a layout, loads a
 * remote example image, and attaches close and button listeners that receive this dialog. It
 * exposes its loading view and a WechatLogin slot as public fields, and WechatAuthorizeCallback
 * reads the loading view to hide it when the login finishes.
 */
package login

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.dialog.JumpClickListener
import com.quanoto.modules.dialog.PromotionClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.LoadingView
import com.allania.star.login.wechat.WechatLogin

/**
 * @description 微信授权
 */
class AuthorizeWechatDialog(context: Context) : BaseDialogManager(context, null) {
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    var wechatLogin: WechatLogin? = null
    var loadingView: LoadingView? = null

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.login_dialog_authorize_wechat, null)

        // This is set only when createContentView runs, so it is null before then and readers must
        // use safe calls.
        loadingView = dialogView.findViewById(R.id.loading_view)

        val imageExample = dialogView.findViewById<RemoteImageView>(R.id.image_example)
        imageExample.startLoadImage("https://images.example/authorize_wechat_sample.png")
        dialogView.findViewById<View>(R.id.imageView_close).setOnClickListener(JumpClickListener(this, 6))
        dialogView.findViewById<View>(R.id.layout_button).setOnClickListener(PromotionClickListener(this, 7))

        return dialogView
    }

    override fun getTag2(): String {
        return "wx_shouquan"
    }
}
