/*
 * Base class for home list rows. The adapter calls bindData and bindExpose with an untyped
 * IHomeType model, and each casts it to the row's model type D before passing it to the subclass's
 * bindView or startExpose. Subclasses must implement bindView and may override startExpose and
 * getExposeKey. The companion provides a dp-based helper for sizing and spacing any view.
 */
package com.quanoto.modules.home.holder

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.annotation.NotProguard
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.base.util.ScreenUtils

/**
 * 首页item页基类
 */
abstract class BaseHomeViewHolder<D : IHomeType>(itemView: View) : RecyclerView.ViewHolder(itemView), NotProguard {
    /**
     * 绑定数据
     */
    fun bindData(data: IHomeType, pos: Int, adapter: HomeAdapter) {
        // The cast to D is unchecked, so the adapter must pass the model type this holder was
        // built for; a mismatch fails inside the subclass's bindView.
        bindView(data as D, pos, adapter)
    }

    /**
     * 开始曝光
     */
    open fun startExpose(data: D, pos: Int) {}

    /**
     * 绑定视图
     */
    abstract fun bindView(data: D, pos: Int, adapter: HomeAdapter)

    /**
     * 获取itemView的上下文
     */
    val context: Context
        get() = itemView.context

    /**
     * 获取资源
     */
    val resources: Resources
        get() = context.resources

    /**
     * 获取曝光Key
     */
    open fun getExposeKey(data: IHomeType, pos: Int): String {
        return ""
    }

    /**
     * 绑定曝光
     */
    fun bindExpose(data: IHomeType, pos: Int) {
        startExpose(data as D, pos)
    }

    companion object {
        fun applyLayoutParams(
            view: View,
            height: Float? = null, width: Float? = null,
            marginStart: Float? = null, marginTop: Float? = null, marginEnd: Float? = null, marginBottom: Float? = null,
            paddingBottom: Float? = null,
            textSize: Float? = null
        ) {
            // Without layout params nothing changes, padding and text size included. Only non-null
            // arguments are applied, each converted from dp to px. Margins need
            // MarginLayoutParams, and marginStart and marginEnd set the left and right margins
            // whatever the layout direction.
            val params = view.layoutParams
            params?.let { lp ->
                height?.let { lp.height = ScreenUtils.dpToPx(it) }
                width?.let { lp.width = ScreenUtils.dpToPx(it) }
                if (lp is ViewGroup.MarginLayoutParams) {
                    marginStart?.let{ lp.leftMargin = ScreenUtils.dpToPx(it)}
                    marginTop?.let{ lp.topMargin = ScreenUtils.dpToPx(it)}
                    marginEnd?.let{ lp.rightMargin = ScreenUtils.dpToPx(it)}
                    marginBottom?.let{ lp.bottomMargin = ScreenUtils.dpToPx(it)}
                }
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom?.let { ScreenUtils.dpToPx(it) } ?: view.paddingBottom)
                textSize?.let {
                    if (view is TextView) {
                        // The size is set in px after the dp conversion, so it follows screen
                        // density but not the user's font scale.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(it).toFloat())
                    }
                }
            }
        }
    }
}
