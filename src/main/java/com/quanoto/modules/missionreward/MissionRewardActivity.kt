/*
 * Hosts four mission-reward list pages in a ViewPager2, with a fixed tab bar kept in sync in both
 * directions. Tapping a tab moves the pager and logs a click with that tab's tracking tag. Swiping
 * marks the matching tab selected and asks that page's fragment to refresh. Each page fragment
 * gets its mission state through its arguments, and the adapter remembers created fragments by
 * position so the activity can reach them.
 */
package com.quanoto.modules.missionreward

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.tab.FixedTabLayout
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.missionreward.model.MissionTab
import com.quanoto.modules.track.ut.UTTrackHelper

class MissionRewardActivity : BaseActivity(),
    FixedTabLayout.OnSelectTabListener {
    private var viewPager: ViewPager2? = null
    private var adapter: MissionPagerAdapter? = null
    /**
     * The tab list is built when the activity is constructed; its order fixes pager positions 0 to
     * 3.
     */
    private var dataList: ArrayList<MissionTab> = initTabData()

    /**
     * Positions outside the list return null, so no tracking call is made for them.
     */
    private fun getTabModel(position: Int): MissionTab? {
        return if (position in 0 until dataList.size) {
            dataList[position]
        } else {
            null
        }
    }

    private fun initTabData(): ArrayList<MissionTab> {
        val data = arrayListOf<MissionTab>()
        // The second value is the state handed to the page fragment; the third is the tag sent on
        // tab clicks.
        data.add(MissionTab("进行中", "ONGOING", "jxz-tab"))
        data.add(MissionTab("待结算", "WAIT_SETTLE", "ywcdjs-tab"))
        data.add(MissionTab("已结算", "SETTLED", "ywcyjs-tab"))
        data.add(MissionTab("未完成", "END_UN_FINISH", "wwcyjs-tab"))
        return data
    }

    /**
     * setContentView must run before the findViewById calls; mTitleLayout is an inherited field.
     */
    private fun initView() {
        setContentView(R.layout.ab)
        mTitleLayout = findViewById(R.id.ad8)
        val layout = findViewById<FixedTabLayout>(R.id.a_d)
        layout.setOnSelectTabListener(this)

        this.viewPager = findViewById(R.id.agq)
        adapter = MissionPagerAdapter(this, dataList)
        viewPager?.adapter = adapter
        this.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                layout?.setSelect(position)
                // The lookup is null until the pager has created that position, and then no
                // refresh happens.
                val missionFragment = adapter?.getFragmentAt(position)
                missionFragment?.refreshData()
            }
        })
    }

    override fun getStatisticPageType(): String {
        return "task-reward-page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onSelected(position: Int, lastSelect: Int) {
        viewPager?.currentItem = position
        getTabModel(position)?.let {
            UTTrackHelper.trackClick(this, it.tag, "", null, null)
        }
    }

    class MissionPagerAdapter(fragmentActivity: FragmentActivity, private val dataList: List<MissionTab>) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Initial capacity matches the four tabs. An entry exists only after createFragment has
         * run for that position.
         */
        private val fragments = SparseArray<MissionRewardFragment>(4)
        override fun createFragment(position: Int): Fragment {
            return MissionRewardFragment().apply {
                arguments = Bundle().apply {
                    // Falls back to "ONGOING" when the position has no tab entry.
                    var missionTag = "ONGOING"
                    if (position in 0 until dataList.size) {
                        missionTag = dataList[position].state
                    }
                    putString("mission_state", missionTag)
                }
                fragments.put(position, this)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun getFragmentAt(position: Int): MissionRewardFragment? {
            return fragments.get(position)
        }
    }
}
