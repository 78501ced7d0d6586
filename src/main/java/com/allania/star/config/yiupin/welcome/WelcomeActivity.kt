/*
 * Runs a four-page guide screen whose content view is a ViewPager built in code. onCreate must
 * call initData before initView, because the adapter is given modelList. Each page the user
 * selects sends an exposure event with that page's dotId, and page 0 is reported directly. The
 * adapter inflates each page and draws a row of index bars that marks its own position. It
 * attaches a WelcomeClickListener to the last page only, and the back key is blocked on this
 * screen.
 */
package com.allania.star.config.yiupin.welcome

import ui.setViewVisible
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.ScreenUtils
import app.welcome.WelcomeClickListener
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.track.ut.UTTrackHelper

class WelcomeActivity : BaseActivity() {
    /**
     * Filled only by initData, so reading it earlier throws, being lateinit.
     */
    lateinit var modelList: ArrayList<PageModel>
    private lateinit var viewPager: ViewPager
    private fun initData() {
        modelList = ArrayList(4)
        modelList.add(PageModel(
            R.drawable.welcome_img_1,
            resources.getString(R.string.welcome_tip_1),
            false,
            "yiupin-yd1"))
        modelList.add(PageModel(
            R.drawable.welcome_img_2,
            resources.getString(R.string.welcome_tip_2),
            false,
            "yiupin-yd2"))
        modelList.add(
            PageModel(
                R.drawable.welcome_img_3,
                resources.getString(R.string.welcome_tip_3),
                false,
                "yiupin-yd3"
            )
        )
        // Only this last page sets showExperience to true, which makes its experience text
        // visible.
        modelList.add(
            PageModel(
                R.drawable.welcome_img_4,
                resources.getString(R.string.welcome_tip_4),
                true,
                "yiupin-yd4"
            )
        )
    }

    private fun initView() {
        viewPager.adapter = WelcomePageAdapter(modelList)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                exposureWelcome(position)
            }
        })
        // Selecting a page reports it through onPageSelected, but the first page shown is not a
        // selection, so page 0 is reported here.
        exposureWelcome(0)
    }

    @SuppressLint("InflateParams")
    inner class WelcomePageAdapter constructor(@JvmField val modelList: ArrayList<PageModel>) : PagerAdapter() {
        /**
         * Each page's key object is the view returned by instantiateItem, so a page matches only
         * its own view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount(): Int {
            return modelList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, so the layout's root params are not applied. addView with
            // -1, -1 below gives the page MATCH_PARENT in both directions.
            val view = LayoutInflater.from(this@WelcomeActivity).inflate(R.layout.item_welcome, null)
            val model = modelList[position]
            val imageView = view.findViewById<ImageView>(R.id.imageView_content)
            val textView = view.findViewById<TextView>(R.id.textView)
            val content: ViewGroup = view.findViewById<LinearLayout>(R.id.bot_content)
            val expView = view.findViewById<TextView>(R.id.textView_experience)
            val size = modelList.size
            // Adds one 16×2 dp bar per page, with an 8 dp gap before every bar but the first. With
            // four pages and position 2, only the third bar gets the selected shape.
            for (i in 0 until size) {
                val params = LinearLayout.LayoutParams(ScreenUtils.dp2px(16f), ScreenUtils.dp2px(2f))
                if (i > 0) {
                    params.leftMargin = ScreenUtils.dp2px(8f)
                }
                val acView = View(this@WelcomeActivity)
                if (position == i) {
                    acView.setBackgroundResource(R.drawable.welcome_index_shape_selected)
                } else {
                    acView.setBackgroundResource(R.drawable.welcome_index_shape_default)
                }
                content.addView(acView, params)
            }
            imageView.setImageResource(model.iconRes)
            textView.text = model.text
            if (model.showExperience) {
                setViewVisible(expView, true)
            } else {
                setViewVisible(expView, false)
            }
            // Only the last page responds to taps. It passes the activity, the position and this
            // adapter to WelcomeClickListener.
            if (position == modelList.size - 1) {
                view.setOnClickListener(WelcomeClickListener(this@WelcomeActivity, position, this@WelcomePageAdapter))
            } else {
                view.setOnClickListener(null)
            }
            container.addView(view, -1, -1)
            return view
        }
    }

    /**
     * Returns null for an out-of-range position, so clickWelcome and exposureWelcome then send
     * nothing.
     */
    private fun getModel(position: Int): PageModel? {
        return if (position < 0 || position >= modelList.size) {
            null
        } else modelList[position]
    }

    fun clickWelcome(position: Int) {
        val model = getModel(position) ?: return
        UTTrackHelper.trackClickSpm(this, model.dotId, null)
    }

    fun exposureWelcome(position: Int) {
        val model = getModel(position) ?: return
        UTTrackHelper.trackExposure(
            this,
            model.dotId,
            null,
            null,
            null
        )
    }

    /**
     * The transition is set after super.finish so that it is applied to this closing activity.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the screen opens without an enter animation.
        this.overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        viewPager = ViewPager(this)
        setContentView(viewPager)
        initData()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key returns false without reaching super, so the base Activity never handles
        // back here.
        return if (keyCode == KeyEvent.KEYCODE_BACK)
            false
        else
            super.onKeyDown(keyCode, event)
    }

    override fun getStatisticPageType(): String {
        return "guidancePage"
    }

    /**
     * dotId is the tracking id sent for both the exposure and click events of the page.
     */
    class PageModel(
        var iconRes: Int,
        var text: String,
        var showExperience: Boolean,
        var dotId: String
    ) {
        /**
         * The no-argument form uses the first image with empty text and an empty dotId.
         */
        constructor() : this(R.drawable.welcome_img_1, "", false, "")
    }
}
