/*
 * Shows a floating overlay that lists MagicNetworkManager.requests and keeps the list current
 * while it is visible. show builds the content view and MagicAdapter on the first call and reuses
 * them later. It then adds the view to the WindowManager and registers this object as
 * MagicNetworkManager.networkCallback, and dismiss undoes both steps. While registered, onRequests
 * replaces the list and onCode refreshes one row or all of them. isShowing makes show work only
 * when the overlay is hidden and dismiss only when it is shown.
 */
package com.zalmefen.yiupin.magic.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events2.RequestListener
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.MagicNetworkManager
import com.zalmefen.yiupin.magic.model.MagicRequest
import com.zalmefen.yiupin.magic.page.MagicNetworkActivity

class MagicNetworkDialog: RequestListener {
    private var windowManager: WindowManager? = null
    private var view: View? = null
    @JvmField
    var isShowing = false
    @JvmField
    var adapter: MagicAdapter? = null
    @JvmField
    var onDismiss: (() -> Unit)? = null

    /**
     * Only the first call inflates the content view and creates the adapter. Later calls only
     * refresh the data and add the same view again.
     */
    fun show(context: Context) {
        if (isShowing) {
            return
        }
        // 获取WindowManager实例
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // 创建自定义view
        if (view == null) {
            // 创建自定义view
            val inflater = LayoutInflater.from(context)
            // The view is inflated without a parent because the window manager attaches it
            // directly.
            val contentView = inflater.inflate(R.layout.magic_dialog_layout, null)
            // 添加清除按钮点击事件
            contentView.findViewById<View>(R.id.magic_imageView_clear).setOnClickListener {
                // Clears the shared list in place, then points the adapter at that same, now
                // empty, list.
                MagicNetworkManager.requests.clear()
                adapter?.setItems(MagicNetworkManager.requests)
            }
            // 添加关闭按钮点击事件
            contentView.findViewById<View>(R.id.magic_imageView_close).setOnClickListener {
                // dismiss itself never calls onDismiss, so the close button and item clicks invoke
                // it right after dismissing.
                dismiss()
                onDismiss?.invoke()
            }
            // 初始化列表
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.magic_recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // 创建适配器
            adapter = MagicAdapter().apply {
                // Opens the detail screen with the clicked request as an extra.
                // FLAG_ACTIVITY_NEW_TASK lets this context start an activity.
                this.onItemClick = { request ->
                    // 进入详情页
                    context.startActivity(Intent(context, MagicNetworkActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("magicRequest", request)
                    })
                    // 隐藏悬浮窗
                    if (isShowing) {
                        // The isShowing check keeps onDismiss from firing when the overlay is
                        // already gone.
                        dismiss()
                        onDismiss?.invoke()
                    }
                }
            }
            recyclerView.adapter = adapter
            view = contentView
        }
        // 设置view参数
        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            alpha = 0.9f
            gravity = Gravity.TOP
            // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on, and older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE
            }
            // The overlay never takes key focus, and touches outside it go to the windows beneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        // 更新数据
        adapter?.setItems(MagicNetworkManager.requests)
        // 展示悬浮窗
        windowManager?.addView(view, params)
        // From here on, network updates reach onRequests and onCode until dismiss clears the
        // callback.
        MagicNetworkManager.networkCallback = this
        isShowing = true
    }

    fun dismiss() {
        if (!isShowing) {
            return
        }
        // 移除view
        view?.let {
            windowManager?.removeView(it)
        }
        MagicNetworkManager.networkCallback = null
        isShowing = false
    }

    override fun onRequests(requestList: ArrayList<MagicRequest>) {
        adapter?.setItems(requestList)
    }

    /**
     * code is taken as a list position. With five rows, code 2 refreshes only row 2, while code 5
     * or -1 reloads the whole list from MagicNetworkManager.requests.
     */
    override fun onCode(code: Int) {
        adapter?.run {
            if (code < 0 || code >= itemCount) {
                setItems(MagicNetworkManager.requests)
            } else {
                notifyItemChanged(code)
            }
        }
    }

    class MagicAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<MagicRequest> = emptyList()

        var onItemClick: ((MagicRequest) -> Unit)? = null

        /**
         * Stores the given list reference as is and redraws every row.
         */
        fun setItems(list: List<MagicRequest>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.magic_dialog_item_layout, parent, false)
            return MagicViewHolder(itemView, onItemClick)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates MagicViewHolder.
            val viewHolder = holder as MagicViewHolder
            val item = items[position]
            // 展示请求地址
            item.requestInfo?.run {
                viewHolder.urlView.text = this.url
                viewHolder.methodView.text = this.method
            }
            // 展示状态码
            if (item.responseInfo == null) {
                // A request with no responseInfo yet is shown as still in progress.
                viewHolder.statusView.text = "请求中"
            } else {
                viewHolder.statusView.text = "${item.responseInfo?.statusCode}"
            }
            // 展示耗时
            val requestTime = item.requestTime["total"]
            if(requestTime != null) {
                viewHolder.timeView.text = requestTime.time
            } else {
                viewHolder.timeView.text = ""
            }
            // 添加点击事件
            viewHolder.itemView.setOnClickListener {
                viewHolder.onItemClick?.invoke(item)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Each holder looks up its four text views once and keeps the adapter's click callback as it
     * was at creation.
     */
    class MagicViewHolder(view: View, @JvmField val onItemClick: ((MagicRequest) -> Unit)?): RecyclerView.ViewHolder(view) {
        val urlView: TextView = view.findViewById(R.id.magic_textView_url)
        val methodView: TextView = view.findViewById(R.id.magic_textView_method)
        val statusView: TextView = view.findViewById(R.id.magic_textView_status)
        val timeView: TextView = view.findViewById(R.id.magic_textView_time)
    }
}
