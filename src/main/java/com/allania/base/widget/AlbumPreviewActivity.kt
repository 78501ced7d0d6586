/*
 * Shows a list of image URLs from the intent as swipeable full-screen pages and lets the user save
 * the page on screen to the album. launch packs the list, the start page and two tracking values
 * into extras, and the lazy properties read them back on first use. bindView wires the pager, the
 * page counter and the download button. PreviewPagerAdapter builds one SpringPhotoView per page,
 * starts the image load and hands the view to ImageLoadCallback, which turns zooming back on once
 * the image size is known; tapping any photo closes the screen.
 */
package com.allania.base.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.widget.img.SpringPhotoView
import io.reactivex.Observable
import app.image3.ImageLoader
import app.permission.PermissionRequester
import app.util.StatusBarUtils
import com.quanoto.base.util.RxUtil.SchedulerTransformer
import com.zalmefen.yiupin.R
import ui.image.ImageLoadConfig

class AlbumPreviewActivity : BaseCompatActivity() {

    companion object {
        const val EXTRA_IMAGE_LIST = "extra_image_list"
        const val EXTRA_INT_SELECT_POSITION = "extra_int_select_position"
        const val EXTRA_INT_DOT_POSITION = "extra_int_dot_position"
        const val EXTRA_INT_DOT_ID = "extra_int_dot_id"

        @JvmStatic
        fun launch(activity: Activity, imageList: ArrayList<String>, selectPosition: Int, dotPosition: Int, dotId: String?) {
            val intent = Intent(activity, AlbumPreviewActivity::class.java)
            intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, imageList)
            intent.putExtra(EXTRA_INT_SELECT_POSITION, selectPosition)
            intent.putExtra(EXTRA_INT_DOT_POSITION, dotPosition)
            intent.putExtra(EXTRA_INT_DOT_ID, dotId)
            activity.startActivity(intent)
        }
    }

    /**
     * Each view is found on first access and then cached, so the first use must come after the
     * layout has been set.
     */
    private val vp_img: ViewPager by lazy { findViewById<ViewPager>(R.id.vp_img) }
    private val tv_img_index_count: TextView by lazy { findViewById<TextView>(R.id.tv_img_index_count) }
    private val tv_img_download: TextView by lazy { findViewById<TextView>(R.id.tv_img_download) }

    override fun inflateLayoutId() = R.layout.activity_album_preview

    override fun isSwipeBackDisableForever() = true

    /**
     * These are read from the intent on first access. Missing int extras default to 0, and a
     * missing list makes the adapter report zero pages.
     */
    private val imageUrlList by lazy { intent!!.getStringArrayListExtra(EXTRA_IMAGE_LIST) }
    private val currentIndex by lazy { intent!!.getIntExtra(EXTRA_INT_SELECT_POSITION, 0) }
    private val dotIndex by lazy { intent!!.getIntExtra(EXTRA_INT_DOT_POSITION, 0) }
    private val dotId: String? by lazy { intent!!.getStringExtra(EXTRA_INT_DOT_ID) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView() {
        super.bindView()
        vp_img.adapter = PreviewPagerAdapter()
        // The listener is added before currentItem is set below, so jumping to a start page also
        // goes through onPageSelected and replaces the initial "1/n" text.
        vp_img.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so with five images, selecting position 2 shows "3/5".
                tv_img_index_count.text = "${position + 1}/${imageUrlList?.size}"
            }

        })
        tv_img_index_count.text = "1/${imageUrlList?.size}"
        // The pager only jumps when the extra was actually sent; otherwise it stays on page 0,
        // which matches the initial counter text.
        if (intent!!.hasExtra(EXTRA_INT_SELECT_POSITION)) {
            vp_img.currentItem = currentIndex
        }
        tv_img_download.setOnClickListener {
            // Nothing happens when the intent carried no list.
            val list = imageUrlList ?: return@setOnClickListener
            PermissionRequester.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { _, _ ->
                dotUTClick("material", dotIndex.toString(), null, null, mapOf("ID" to (dotId ?: "")))
                // Only the image on the page currently visible is saved, wrapped in a one-element
                // list for ImageSaver.save.
                val imgList = mutableListOf<String>(list[vp_img.currentItem])
                // The save runs in the Rx chain with SchedulerTransformer applied. A null or empty
                // result list counts as failure, as does an error, and both show the failure
                // message; any returned entry shows the saved-to-album message.
                Observable.just(imgList).flatMap { ImageSaver.save(it) }
                        .compose(SchedulerTransformer<List<String>>())
                        .subscribe({ resList ->
                            showMsg(if (resList.isNullOrEmpty()) {
                                "保存图片失败"
                            } else {
                                "图片已保存到相册"
                            })
                        }, {
                            showMsg("保存图片失败")
                        })
            }, null, null)
        }
    }

    inner class PreviewPagerAdapter : PagerAdapter() {

        /**
         * After the leaving page is removed, every SpringPhotoView still in the container is reset
         * to scale 1, so a page zoomed in earlier shows unzoomed when swiped back to.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            val childCount = container.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    if (container.getChildAt(i) is SpringPhotoView) {
                        val childAt = container.getChildAt(i)
                        (childAt as SpringPhotoView).getmSpringPhotoView().setScale(1f)
                    }
                }
            }
        }

        override fun getCount(): Int {
            return imageUrlList?.size ?: 0
        }

        /**
         * Each call builds a fresh view and loads the URL at this position. The drawee matrix
         * stays off until ImageLoadCallback reports the image size and turns it back on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = SpringPhotoView(container.context)
            val photoDraweeView = itemView.getmSpringPhotoView()
                    ?: return itemView
            photoDraweeView.setOnViewTapListener { _, _, _ ->
                onPhotoTap()
            }
            // A drag that reaches the photo's edge is handed to the parent ViewPager, so paging
            // still works while a photo is zoomed.
            photoDraweeView.setAllowParentInterceptOnEdge(true)
            photoDraweeView.setEnableDraweeMatrix(false)
            val d = ImageLoadConfig(photoDraweeView, imageUrlList?.get(position))
            d.failureRes = 0
            d.listener = ImageLoadCallback(itemView)
            ImageLoader.displayImage(d)
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return itemView
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
         * reports a data change, instead of keeping the existing views.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        /**
         * Pages are keyed by the view itself, since instantiateItem returns the same
         * SpringPhotoView it added to the container.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        private fun onPhotoTap() {
            finish()
        }

    }

}
