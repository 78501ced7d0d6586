/*
 * Shows one network request across three tabs (request, response and timing), each a fragment
 * built from the intent extras. initTab fills tabModelList and selects tab 0. FixedTabLayout
 * reports later selections to onSelected, which hides the previous tab's fragment and shows the
 * new one. A fragment is created and added to magic_content_layout on its first visit, and each
 * TabModel caches it so switching back reuses it.
 */
package com.zalmefen.yiupin.magic.page

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.widget.FixedTabLayout
import java.util.ArrayList

/**
 * 展示网络请求或者响应的界面
 *
 */
class MagicNetworkActivity : MagicBaseActivity(), FixedTabLayout.OnSelectTabListener {

    companion object {
        /**
         * Extras key for the request; the fragments read it back from their arguments.
         */
        const val KEY_MAGIC_REQUEST = "magicRequest" // 传输进来的常量KEY
    }

    /**
     * Positions in this list are the indexes passed to switchFragment and shown by the tab layout.
     */
    private val tabModelList = ArrayList<TabModel>()

    private fun getTabModel(index: Int): TabModel? {
        // Returns null for out-of-range indexes, such as the -1 passed as the previous tab on the
        // first selection.
        return if (index in 0..(tabModelList.size - 1)) {
            tabModelList[index]
        } else null
    }

    private fun initTab() {
        val tabLayout = findViewById<View>(R.id.magic_tabLayout) as FixedTabLayout
        val tabAdapter = TabAdapter()

        // 请求
        val requestTab = TabModel()
        requestTab.tabName = "请求"
        requestTab.fragmentClass = MagicRequestFragment::class.java
        tabModelList.add(requestTab)

        // 响应
        val responseTab = TabModel()
        responseTab.tabName = "响应"
        responseTab.fragmentClass = MagicResponseFragment::class.java
        tabModelList.add(responseTab)

        // 耗时
        val timeTab = TabModel()
        timeTab.tabName = "耗时"
        timeTab.fragmentClass = MagicRequestTimeFragment::class.java
        tabModelList.add(timeTab)

        tabAdapter.tabModels = tabModelList
        tabLayout.setAdapter(tabAdapter)
        tabLayout.setOnSelectTabListener(this)

        // 默认选择第一个
        switchFragment(0, -1)
    }

    /**
     * Hides the previous fragment and shows the current one in a single transaction. On the first
     * selection of a tab, its fragment is created by reflection, given the activity's extras as
     * arguments and added to the container.
     */
    private fun switchFragment(current:Int, prev: Int){
        val prevTabModel = getTabModel(prev)
        val currentTabModel = getTabModel(current)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        prevTabModel?.fragment?.let {
            transaction.hide(it)
        }

        currentTabModel?.run {
            fragment?.let {
                transaction.show(it)
            } ?: run {
                // Creation failures are printed and swallowed, leaving fragment null, so the tab
                // stays empty and the next selection tries again.
                try {
                    val clazz = fragmentClass
                    // newInstance needs a public no-argument constructor; a class that is not a
                    // Fragment gives null through the safe cast.
                    fragment = (clazz?.newInstance() as? Fragment)
                    fragment?.arguments = intent.extras

                    fragment?.let {
                        transaction.add(R.id.magic_content_layout, it)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        // Allows the switch even after state has been saved, at the cost of the change possibly
        // being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * super runs first so the title view is wired before the tabs and the first fragment are
     * created.
     */
    override fun onCreateView() {
        super.onCreateView()

        // 初始化Tab
        initTab()
    }

    override fun getLayoutId(): Int {
        return R.layout.magic_activity_network
    }

    override fun onSelected(index: Int, prevIndex: Int) {
        switchFragment(index, prevIndex)
    }

    data class TabModel(
        var tabName: String = "",
        var fragmentClass: Class<*>? = null,
        var fragment: Fragment? = null
    )

    /**
     * Stored in each tab view's tag so the select and deselect callbacks reach the title and
     * underline without new lookups.
     */
    class ViewHolder {
        var titleText: TextView? = null
        var bottomLine: View? = null
    }

    class TabAdapter : FixedTabLayout.FixedTabAdapter() {

        var tabModels: List<TabModel>? = null

        override fun getCount(): Int {
            // Zero tabs until tabModels is assigned.
            return if (tabModels == null) 0 else tabModels!!.size
        }

        override fun createView(context: Context, position: Int): View {
            // Inflated without a parent, so layout attributes on the item layout's root are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.magic_item_tab, null)

            // holder
            val holder = ViewHolder()
            holder.titleText = view.findViewById(R.id.magic_textView_title)
            holder.bottomLine = view.findViewById(R.id.magic_bottomLine)
            view.tag = holder

            // 界面
            val tabModel = if (tabModels == null) null else tabModels!![position]
            holder.titleText?.text = tabModel?.tabName
            return view
        }

        /**
         * A selected tab gets dark bold text and a visible underline; onTabDeselected reverses
         * both.
         */
        override fun onTabSelected(view: View) {
            // Relies on createView having set the tag; any other view here would throw
            // ClassCastException.
            val holder = view.tag as ViewHolder
            holder.titleText?.setTextColor(ContextCompat.getColor(view.context, R.color.magic_333333))
            holder.titleText?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            holder.bottomLine?.visibility=View.VISIBLE
        }

        override fun onTabDeselected(view: View) {
            val holder = view.tag as ViewHolder
            holder.titleText?.setTextColor(ContextCompat.getColor(view.context, R.color.magic_666666))
            holder.titleText?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            holder.bottomLine?.visibility=View.GONE
        }

    }

}
