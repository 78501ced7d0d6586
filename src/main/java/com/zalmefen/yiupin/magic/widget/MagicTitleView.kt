/*
 * A title bar that inflates a fixed layout holding a back icon, a title and a right-side
 * container. It styles them from MagicTitleView XML attributes. Unless told otherwise, it pads its
 * top by the system status bar height. Views added on the right are appended to rightLayout in
 * call order, and the back action is a click listener set on the icon.
 */
package com.zalmefen.yiupin.magic.widget

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import kotlin.math.roundToInt

class MagicTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null, defStyle: Int= 0): FrameLayout(context, attrs, defStyle) {

    private val backImageView: ImageView
    private val titleTextView: TextView
    private val rightLayout: FrameLayout

    init {
        View.inflate(context, R.layout.magic_layout_title, this)
        backImageView = findViewById(R.id.magic_imageView_back)
        titleTextView = findViewById(R.id.magic_textView_title)
        rightLayout = findViewById(R.id.magic_right_layout)
        // Attribute indices: 0 fits the status bar, 1 title, 2 text color, 3 text size
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MagicTitleView)
        val title = ta.getString(1)
        // The title is applied only when non-empty, so the inflated layout's own text remains
        // otherwise.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.text = title
        }
        titleTextView.setTextColor(ta.getColor(2, ContextCompat.getColor(context, R.color.magic_333333)))
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(3, context.resources.getDimension(R.dimen.magic_18sp)))
        if (ta.getBoolean(0, true)) {
            // The status bar height is looked up by name in system resources. An id of 0 means it
            // was not found, and the padding then falls back to 0.
            val resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            val stateBarHeight = if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else { 0 }
            setPadding(0, stateBarHeight, 0, 0)
        } else {
            // Setting zero padding also replaces any padding given in XML.
            setPadding(0, 0, 0, 0)
        }
        // The typed array is recycled only after the last attribute has been read.
        ta.recycle()
    }

    fun addRightText(text: String, rightTextListener: (() -> Unit)? = null) {
        val textView = TextView(context)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.magic_15sp))
        textView.setTextColor(ContextCompat.getColor(context, R.color.magic_333333))
        textView.setOnClickListener {
            rightTextListener?.invoke()
        }

        textView.gravity = Gravity.CENTER
        // This is 10 density units of right padding in pixels; at density 2.0 it becomes 20 px.
        textView.setPadding(0, 0, context?.let { (10f * it.resources.displayMetrics.density).roundToInt() } ?: -1, 0)
        // The view fills the bar's height, so the centre gravity also centres the text vertically.
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        addRightView(textView)
    }

    fun addRightView(view: View) {
        rightLayout.addView(view)
    }

    fun setBackListener(listener:() -> Unit) {
        // Each call replaces the previous listener.
        backImageView.setOnClickListener { listener.invoke() }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }
}
