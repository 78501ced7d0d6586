/*
 * Provides a two-option toggle in which one button is styled as selected, starting with the first.
 * A click restyles both buttons and then calls the matching optional listener, so the selection
 * still changes when no listener is set.
 */
package com.quanoto.modules.main.model.sharelist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quanoto.base.util.ColorUtils
import com.zalmefen.yiupin.R

class TwoButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var button1ClickListener: View.OnClickListener? = null
    var button2ClickListener: View.OnClickListener? = null
    private val button1: TextView
    private val button2: TextView

    init {
        inflate(context, R.layout.two_button_layout, this)
        button1 = findViewById(R.id.button_1)
        button2 = findViewById(R.id.button_2)
        renderSelected(button1)
        renderUnSelected(button2)
        // Restyling happens before the callback, so the listener already sees the new selection.
        button1.setOnClickListener { v ->
            renderSelected(button1)
            renderUnSelected(button2)
            button1ClickListener?.onClick(v)
        }
        button2.setOnClickListener { v ->
            renderSelected(button2)
            renderUnSelected(button1)
            button2ClickListener?.onClick(v)
        }
    }


    /**
     * This is public, so callers can restyle one button directly; doing so does not update the
     * other button and does not fire a listener.
     */
    fun renderSelected(view: TextView) {
        view.setTextColor(ColorUtils.getColor(R.color.base_color_action_red))
        view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_two_button_selected)
    }

    fun renderUnSelected(view: TextView) {
        view.setTextColor(ColorUtils.getColor(R.color.black_333333))
        view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_two_button_unselected)
    }

    /**
     * This only sets the label and leaves the selected state unchanged.
     */
    fun setFirstButtonText(text: String?) {
        button1.text = text
    }

    fun setSecondButtonText(text: String?) {
        button2.text = text
    }
}
