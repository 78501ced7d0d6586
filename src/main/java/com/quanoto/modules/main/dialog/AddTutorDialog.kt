/*
 * Builds the content of a dialog that shows tabs above an auto-scrolling pager of tutor pages.
 * Creating the view starts two async loads: the "addGroupConfig" remote config, answered through
 * GroupConfigCallback, and a GET for WeChat info, answered through WechatInfoCallback. Both
 * callbacks receive this dialog. The model and adapter fields are lateinit and are not assigned
 * here, so isModelSet and isAdapterSet let other code check them first. updateWechatInfo writes
 * the fetched WeChat data into the first tab model, and AddTutorAdapter then renders type 1 models
 * as WeChat pages and other models as two-image pages.
 */
package com.quanoto.modules.main.dialog

import action.GroupConfigCallback
import action.WechatInfoCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.loopviewpager.AutoScrollLoopViewPager
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.dialog.DialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.main.dialog.model.AddTutorModel
import com.quanoto.modules.main.dialog.model.AddTutorTabModel
import com.quanoto.modules.main.manager.AddTutorCallback
import com.quanoto.modules.main.manager.AddTutorResponseParser
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.bradelor.tab.SmartTabLayout
import app.crop.ShareActionHandler
import resourcecache.ResourceCache

class AddTutorDialog(context: Context, extras: Map<String, String>?) : BaseDialogManager(context, extras) {

    lateinit var tabLayout: SmartTabLayout
    lateinit var viewPager: AutoScrollLoopViewPager
    lateinit var addLayout: LinearLayout
    lateinit var model: AddTutorModel
    /**
     * Starts at the default, is replaced from extras in createContentView, and is returned by
     * getTag2.
     */
    private var tag2 = "sy-ds-float"
    lateinit var adapter: AddTutorAdapter

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        // If extras is null or has no "spmB" entry, the default is kept.
        tag2 = extras?.get("spmB") ?: "sy-ds-float"
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_add_tutor, null)

        tabLayout = view.findViewById(R.id.tab)
        viewPager = view.findViewById(R.id.viewPager)
        viewPager.setInterval(3000L)
        tabLayout.setNeedBold(true, R.id.smart_tab_txt)
        addLayout = view.findViewById(R.id.layout_add)

        view.findViewById<View>(R.id.imageView_close).setOnClickListener(DialogClickListener(this, 3))
        tabLayout.setOnTabClickListener(ShareActionHandler(this, 1))

        // This fetch and the request below run independently, and the shown code does not fix
        // which result arrives first.
        ResourceCache.instance.fetchRemoteConfig("addGroupConfig", GroupConfigCallback(this))

        val wechatCallback = WechatInfoCallback(this)
        val engine = RequestEngine()
        val request = NetRequest<Any>().apply {
            host = NetUrls.baseUrl
            path = "/api/shop/wechat/getWechatInfo"
            parser = AddTutorResponseParser()
            callback = AddTutorCallback(wechatCallback)
        }
        // The view is returned before either load finishes, so the callbacks can rely on the views
        // found above but not on model or adapter being set.
        engine.get2(request)
        return view
    }

    /**
     * The list must not be empty, or list[0] throws. The first tab is treated as the WeChat tab.
     * For example, a weChatId of "abc" becomes "导师微信号：abc".
     */
    fun updateWechatInfo(list: MutableList<AddTutorTabModel>, model: AddTutorModel) {
        val wechatModel = list[0]
        wechatModel.wechatId = "导师微信号：${model.weChatId}"
        wechatModel.weChatQRCode = model.weChatQRCode
    }

    override fun getTag2(): String {
        return tag2
    }

    /**
     * Uses the property reference, so it can be checked without the
     * UninitializedPropertyAccessException that reading model would throw.
     */
    fun isModelSet() = ::model.isInitialized

    fun isAdapterSet() = ::adapter.isInitialized

    class AddTutorAdapter(val tabModels: MutableList<AddTutorTabModel>) : PagerAdapter() {

        override fun getPageTitle(position: Int): CharSequence {
            return tabModels[position].title
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        /**
         * Pages tagged with a type 1 model return POSITION_NONE, so notifyDataSetChanged destroys
         * and rebuilds them with the updated WeChat id and QR code. All other pages are kept as
         * they are.
         */
        override fun getItemPosition(obj: Any): Int {
            if (obj is View) {
                val tag = obj.tag
                if (tag is AddTutorTabModel && tag.type == 1) {
                    return POSITION_NONE
                }
            }
            return POSITION_UNCHANGED
        }

        /**
         * The tab's type picks the layout. The model is stored as the view's tag so that
         * getItemPosition can find it later.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val model = tabModels[position]
            val view: View
            if (model.type == 1) {
                view = LayoutInflater.from(container.context).inflate(R.layout.home_add_tutor_item_wechat, null)
                val wechatIdText = view.findViewById<TextView>(R.id.textView_wechat)
                val qrCodeImg = view.findViewById<RemoteImageView>(R.id.imageView_wechat)
                wechatIdText.text = model.wechatId
                qrCodeImg.startLoadImage(model.weChatQRCode)
            } else {
                view = LayoutInflater.from(container.context).inflate(R.layout.home_add_tutor_item_viewpager, null)
                val img1View = view.findViewById<RemoteImageView>(R.id.imageView_1)
                val img2View = view.findViewById<RemoteImageView>(R.id.imageView_2)
                img1View.startLoadImage(model.image1)
                img2View.startLoadImage(model.image2)
            }
            view.tag = model
            // -1 is MATCH_PARENT, so each page fills the pager in both directions.
            container.addView(view, -1, -1)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View) {
                container.removeView(obj)
            }
        }

        override fun getCount(): Int {
            return tabModels.size
        }
    }
}
