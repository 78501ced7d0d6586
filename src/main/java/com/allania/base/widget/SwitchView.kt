/*
 * Text view that acts as a checkable on/off switch, showing the switch_on or switch_off drawable
 * as its background. The click handler set in the constructor first offers each click to the
 * OnCheckedClickListener, which may consume it. Otherwise the state flips, the background updates
 * and the OnCheckedChangeListener receives the new state with a null button. setChecked and toggle
 * change the state and background without calling either listener. Outside click listeners are
 * ignored, so the built-in handler stays in place.
 */
package com.allania.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView

import com.zalmefen.yiupin.R

class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr), Checkable {

    private val mSwitchOnRes: Int
    private val mSwitchOffRes: Int

    private var mCheckedListener: CompoundButton.OnCheckedChangeListener? = null

    private var mOnCheckedClickListener: OnCheckedClickListener? = null

    private var mCheckedState: Boolean = false

    init {
        mSwitchOnRes = R.drawable.switch_on
        mSwitchOffRes = R.drawable.switch_off

        // The constructor shows the unchecked drawable, since the state starts as false.
        updateBackground()

        // Registered through super because this class's own setOnClickListener override discards
        // every listener.
        super.setOnClickListener {
            // the click listener may consume the click and keep the current state
            val clickListener = mOnCheckedClickListener
            if (clickListener != null && clickListener.onClick()) {
                return@setOnClickListener
            }

            mCheckedState = !mCheckedState
            setBackgroundResource(if (mCheckedState) mSwitchOnRes else mSwitchOffRes)

            mCheckedListener?.onCheckedChanged(null, mCheckedState)
        }
    }

    override fun setChecked(checked: Boolean) {
        mCheckedState = checked
        updateBackground()
    }

    override fun isChecked() = mCheckedState

    override fun toggle() {
        setChecked(!isChecked)
    }

    fun setOnCheckedChangeListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.mCheckedListener = checkedChangeListener
    }

    fun setOnCheckedClickListener(onCheckedClickListener: OnCheckedClickListener) {
        this.mOnCheckedClickListener = onCheckedClickListener
    }

    /**
     * Ignored so that callers cannot replace the toggle handler installed in the constructor.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // nothing to do
    }

    private fun updateBackground() {
        setBackgroundResource(if (mCheckedState) mSwitchOnRes else mSwitchOffRes)
    }

    interface OnCheckedClickListener {
        /**
         * Return true to consume the click and leave the state and background unchanged.
         */
        fun onClick(): Boolean
    }

}
