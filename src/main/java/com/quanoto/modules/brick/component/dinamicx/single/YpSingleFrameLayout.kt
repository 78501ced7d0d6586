/*
 * FrameLayout that reports each size change to an optional listener.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.thread.ThreadCore

/**
 * @desc 自定义 尺寸发生变化回调
 */
class YpSingleFrameLayout : FrameLayout {

    companion object {
        const val TAG = "YpSingleFrameLayout"
    }

    var onSizeChangedListener: IOnSizeChangedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0)

    interface IOnSizeChangedListener {
        fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }

    /**
     * The listener is called right away and again from a zero-delay post to the UI handler, which
     * runs after the current message. If mUIHandler is null, only the direct call happens.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ThreadCore.getInstance().mUIHandler?.postDelayed(LifefulRunnable({
            onSizeChangedListener?.onSizeChanged(w, h, oldw, oldh)
        }, null), 0)
        onSizeChangedListener?.onSizeChanged(w, h, oldw, oldh)
    }

}
