/*
 * Binds a StorePersonalModel into the shopkeeper header card: nickname, share button, total sales,
 * four sales tabs, a frozen badge and a marquee of notices. Tab container widths are fixed once at
 * construction from the measured label text. Each bind fills the texts and installs fresh click
 * listeners. Those listeners capture that bind's adapter and position, and every tap is funnelled
 * into sendAction, so this holder decides which action is sent and the adapter side handles it.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanoto.base.util.ScreenUtils
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.allania.base.widget.marquee.MarqueeView
import com.allania.base.widget.marquee.OnItemClickListener
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.marquee.factory.ShopkeeperMarqueeFactory
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.rsp.StoreMarquee
import com.allania.star.shopkeeper.module.home.model.rsp.StoreSaleInfo
import com.allania.star.shopkeeper.module.home.model.v.StorePersonalModel

@HolderBinding(model = StorePersonalModel::class)
class ShopkeeperPersonalHolder(itemView: View) : BaseHolder<StorePersonalModel>(itemView) {

    init {
        // The labels are measured with the month sales title's paint, so the widths assume the tab
        // labels use the same text size. As an example, take a 1080 px screen, 30 px margin and
        // paddings, and labels of 100, 100, 150 (extras included) and 100 px. The spare width is
        // (1080 - 570) / 3 = 170 px, giving containers of 270, 270, 320 and 100 px.
        val screenWidth = ScreenUtils.getScreenWidth()
        val margin = ScreenUtils.dp2px(10f)
        val pageLeft = context.resources.getDimension(R.dimen.shopkeeper_sales_tab_container_padding_left)
        val pageRight = context.resources.getDimension(R.dimen.shopkeeper_sales_tab_container_padding_right)
        val measureTv = getView<TextView>(R.id.tv_shopkeeper_month_sales_title)
        val tab1Width = measureTv.paint.measureText(context.getString(R.string.shopkeeper_sales_tab1))

        val tab2Width = measureTv.paint.measureText(context.getString(R.string.shopkeeper_sales_tab2))
        val tab3Width = measureTv.paint.measureText(context.getString(R.string.shopkeeper_sales_tab3))
            .plus(ScreenUtils.dp2px(2f))
            .plus(ScreenUtils.dp2px(23f))
        val tab4Width = measureTv.paint.measureText(context.getString(R.string.shopkeeper_sales_tab4))

        // 剩余宽度平分给前三个标签
        val diff = ((screenWidth - (margin + margin + pageLeft + pageRight + (tab1Width + tab2Width + tab3Width + tab4Width))) / 3F)

        getView<View>(R.id.view_shopkeeper_sales_tab1_container).apply {
            val p = layoutParams
            p.width = (tab1Width + diff).toInt()
        }
        getView<View>(R.id.view_shopkeeper_sales_tab2_container).apply {
            val p = layoutParams
            p.width = (tab2Width + diff).toInt()
        }
        getView<View>(R.id.view_shopkeeper_sales_tab3_container).apply {
            val p = layoutParams
            p.width = (diff + tab3Width).toInt()
        }
        // The fourth container is sized to its label alone, so the tabs fill the screen width less
        // the margins and paddings.
        getView<View>(R.id.view_shopkeeper_sales_tab4_container).apply {
            val p = layoutParams
            p.width = tab4Width.toInt()
        }
    }

    /**
     * Created on first use, so a card whose marquee list has always been empty never looks up or
     * configures the marquee view; the factory and animations are set once per holder.
     */
    private val mMarqueeView: MarqueeView<FrameLayout, StoreMarquee> by lazy {
        (itemView.findViewById<View>(R.id.marquee_view) as MarqueeView<FrameLayout, StoreMarquee>).apply {
            setMarqueeFactory(ShopkeeperMarqueeFactory(this@ShopkeeperPersonalHolder.context))
            setInAndOutAnim(R.anim.base_marquee_in_bottom, R.anim.base_marquee_out_top)
        }
    }


    /**
     * Runs on every bind, so each step resets its views and listeners instead of relying on state
     * left over from an earlier model.
     */
    override fun bindVM(model: StorePersonalModel, position: Int, adapter: BrickAdapter) {
        getView<TextView>(R.id.tv_shopkeeper_personal_name).text = model.baseInfo.nickName
        getView<ImageView>(R.id.tv_shopkeeper_shop_share).setOnClickListener {
            sendAction(adapter, position, R.id.tv_shopkeeper_shop_share)
        }

        // 销售头部
        initSaleSpecial(model.salesInfo, position, adapter)

        // 数据
        initSaleView(model.salesInfo, position, adapter)

        // 冻结
        getView<TextView>(R.id.tv_shopkeeper_frozen).visibility =
                if (model.baseInfo.frozen) View.VISIBLE else View.GONE

        // Marquee
        initMarquee(model.marqueeItemList, position, adapter)
    }

    /**
     * An empty list hides the whole container. Otherwise, a single item is shown without flipping
     * and two or more items rotate. The item click listener is replaced on each bind so that taps
     * report the current position.
     */
    private fun initMarquee(marqueeItemList: List<StoreMarquee>, position: Int, adapter: BrickAdapter) {
        val marqueeContainer: View = getView(R.id.shopkeeprt_marquee_container)
        if (marqueeItemList.isEmpty()) {
            marqueeContainer.visibility = View.GONE
        } else {
            marqueeContainer.visibility = View.VISIBLE
            mMarqueeView.factory.setData(marqueeItemList)
            if (marqueeItemList.size == 1) {
                mMarqueeView.stopFlipping()
            } else {
                mMarqueeView.startFlipping()
            }
            mMarqueeView.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: Any?) {
                    // Items come from the list given to the factory's setData, whose element type
                    // is StoreMarquee.
                    val storeMarquee = item as StoreMarquee
                    sendAction(adapter, position, R.id.marquee_view,
                        ShopActionModel(storeMarquee.link, "激励引导入口", biMark = storeMarquee.biMark))
                }
            })
        }
    }

    /**
     * Shows totalSales as text and, on tap, sends totalSalesUrl with a fixed Chinese title.
     */
    private fun initSaleSpecial(dataModel: StoreSaleInfo, position: Int, adapter: BrickAdapter) {
        getView<TextView>(R.id.tv_shopkeeper_sales_special_content).run {
            text = dataModel.totalSales
            setOnClickListener {
                val action = ShopActionModel(dataModel.totalSalesUrl, "累计收益")
                sendAction(adapter, position, R.id.tv_shopkeeper_sales_special_content, action)
            }
        }
    }

    /**
     * Each listener is set on the value's parent container so the whole tab is the tap target; t1
     * through t4 map to monthSales, monthOrderCount, todayOrderCount and todayVisitorsCount in
     * that order.
     */
    private fun initSaleView(dataModel: StoreSaleInfo, position: Int, adapter: BrickAdapter) {
        val t1 = getView<TextView>(R.id.tv_shopkeeper_sales_tab1_value)
        t1.text = dataModel.monthSales
        (t1.parent as ViewGroup).setOnClickListener(SalesTab1ClickListener(t1, this, dataModel, adapter, position))

        val t2 = getView<TextView>(R.id.tv_shopkeeper_sales_tab2_value)
        t2.text = dataModel.monthOrderCount
        (t2.parent as ViewGroup).setOnClickListener(SalesTab2ClickListener(t2, this, dataModel, adapter, position))

        val t3 = getView<TextView>(R.id.tv_shopkeeper_sales_tab3_value)
        t3.text = dataModel.todayOrderCount
        (t3.parent as ViewGroup).setOnClickListener(SalesTab3ClickListener(t3, this, dataModel, adapter, position))


        val t4 = getView<TextView>(R.id.tv_shopkeeper_sales_tab4_value)
        t4.text = dataModel.todayVisitorsCount
        (t4.parent as ViewGroup).setOnClickListener(SalesTab4ClickListener(t4, this, dataModel, adapter, position))
    }

    /**
     * Supplies the layout that holds every view id this holder looks up.
     */
    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.shopkeeper_view_personal_info
        }
    }
}
