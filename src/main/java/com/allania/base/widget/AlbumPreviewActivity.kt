package com.allania.base.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import com.allania.base.widget.img.SpringPhotoView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_album_preview.*
import modules.core.base.utils.ActivityUtils
import modules.core.base.utils.AppUtils
import modules.core.base.utils.SchedulerTransformer
import modules.core.image.drawee.request.ImageRequest
import modules.core.image.loader.ImageLoader
import modules.ui.base.R
import modules.ui.base.album.save.ImageSaver

/**
 * Full-screen pager over the image URLs passed in EXTRA_IMAGE_LIST. The extras also give the start
 * page and the values sent with the download report.
 */
class AlbumPreviewActivity : BaseCompatActivity() {

    companion object {
        const val EXTRA_IMAGE_LIST = "extra_image_list"
        const val EXTRA_INT_SELECT_POSITION = "extra_int_select_position"
        const val EXTRA_INT_DOT_POSITION = "extra_int_dot_position"
        const val EXTRA_INT_DOT_ID = "extra_int_dot_id"
    }

    override fun inflateLayoutId() = R.layout.activity_album_preview

    override fun isSwipeBackDisableForever() = true

    /**
     * Stays null when the extra is absent. The pager then has zero pages and the download button
     * does nothing.
     */
    private val imageUrlList by lazy { intent.getStringArrayListExtra(EXTRA_IMAGE_LIST) }
    private val currentIndex by lazy { intent.getIntExtra(EXTRA_INT_SELECT_POSITION, 0) }
    private val dotIndex by lazy { intent.getIntExtra(EXTRA_INT_DOT_POSITION, 0) }
    private val dotId: String? by lazy { intent.getStringExtra(EXTRA_INT_DOT_ID) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ActivityUtils.onActivityPostCreate(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView() {
        super.bindView()
        vp_img.adapter = PreviewPagerAdapter()
        // The listener is added before the start page is set, so the label can follow that jump.
        vp_img.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tv_img_index_count.text = "${position + 1}/${imageUrlList?.size}"
            }

        })
        tv_img_index_count.text = "1/${imageUrlList?.size}"
        // Without the extra the pager stays on page 0, which matches the "1/n" label set just
        // above.
        if (intent.hasExtra(EXTRA_INT_SELECT_POSITION)) {
            vp_img.currentItem = currentIndex
        }
        tv_img_download.setOnClickListener {
            val list = imageUrlList ?: return@setOnClickListener
            // Saving needs WRITE_EXTERNAL_STORAGE. The report and the save run only in the granted
            // callback.
            AppUtils.runWithPermissionCheck(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { _, _ ->
                AppUtils.reportDot(this, "material", dotIndex.toString(), null, null, mapOf("ID" to dotId))
                // Only the page on screen is saved. The index is read when permission is granted,
                // not when the button was tapped.
                val imgList = mutableListOf<String>(list[vp_img.currentItem])
                Observable.just(imgList).flatMap { ImageSaver.save(it) }
                        .compose(SchedulerTransformer())
                        .subscribe({ resList ->
                            showMsg(if (resList.isNullOrEmpty()) {
                                "保存图片失败"
                            } else {
                                "图片已保存到相册"
                            })
                        }, {
                            showMsg("保存图片失败")
                        })
            }, null)
        }
    }

    inner class PreviewPagerAdapter : PagerAdapter() {

        /**
         * Zoom is reset on the pages still attached, so a neighbouring page comes back at scale 1
         * instead of staying zoomed.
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

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = SpringPhotoView(container.context)
            val photoDraweeView = itemView.getmSpringPhotoView()
                    ?: return itemView
            photoDraweeView.setOnViewTapListener { _, _, _ ->
                onPhotoTap()
            }
            // Lets the ViewPager take the swipe once a zoomed image is panned to its edge.
            photoDraweeView.setAllowParentInterceptOnEdge(true)
            // The matrix stays off until ImageLoadCallback knows the image size and turns it on.
            photoDraweeView.setEnableDraweeMatrix(false)
            val d = ImageRequest(photoDraweeView, imageUrlList?.get(position))
            d.placeholder = 0
            d.listener = ImageLoadCallback(itemView)
            ImageLoader.load(d)
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return itemView
        }

        /**
         * Every page is rebuilt when notifyDataSetChanged runs.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        /**
         * A single tap on any page closes the preview.
         */
        private fun onPhotoTap() {
            finish()
        }

    }

}
