/*
 * Shows videos from VideoLoaderCallbacks in a three-column grid and refreshes the grid when the
 * loader reports a changed list. onCreateView inflates the layout, and onActivityCreated then
 * builds the adapter and starts the loader. videoLoadCallback receives each list and compares it
 * by id against the shared videos list that the adapter reads. When the list differs, it fills in
 * thumbnail paths and replaces that list's contents. onDestroyView destroys loader 0.
 */
package com.quanoto.media.video.picker

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import android.webkit.ValueCallback
import com.quanoto.media.DisplayUtils
import com.quanoto.media.R
import com.quanoto.media.video.VideoThumbnailHelper
import java.io.Serializable

/**
 * 视频选择器
 */
class VideoPickerFragment : Fragment() {

    private val videos = mutableListOf<Video>()

    private var adapter: VideoPickerAdapter? = null

    /**
     * Looked up on every access, so it works only while the fragment's view exists.
     */
    private val rv_video_picker: RecyclerView
        get() = view!!.findViewById(R.id.rv_video_picker)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

        = inflater.inflate(R.layout.fragment_video_picker, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments mean no upper limit and a zero lower limit; the filter goes to the
        // adapter, not to the loader.
        val maxDuration = arguments!!.getLong("max_duration", Long.MAX_VALUE)
        val minDuration = arguments!!.getLong("min_duration", 0)
        val videoFilter = VideoFilter(maxDuration, minDuration)
        adapter = VideoPickerAdapter(videos, videoFilter)
        rv_video_picker.layoutManager = GridLayoutManager(context, 3)
        rv_video_picker.addItemDecoration(GridSpacingDecoration(gridSpacingPx = DisplayUtils.dp2px(2f)))
        rv_video_picker.adapter = adapter
        // Loader id 0 must match the destroyLoader call in onDestroyView.
        activity!!.loaderManager.initLoader(0, null, VideoLoaderCallbacks(context!!.applicationContext, videoLoadCallback))
    }

    private val videoLoadCallback = object : ValueCallback<List<Video>> {
        override fun onReceiveValue(video: List<Video>) {
            // Video equality compares only id, so a list with the same ids in the same order
            // counts as unchanged and keeps its old thumbnail paths.
            val hasChanged = hasVideoListChanged(videos, video)
            if (hasChanged) {
                video.forEach {
                    // 每次视频列表有变化都重新请求缩略图地址
                    it.thumbPath = VideoThumbnailHelper.getVideoThumbPath(context!!, it.id)
                }
                videos.clear()
                videos.addAll(video)
                adapter!!.notifyDataSetChanged()
            }
            // After the first inflate, the stub leaves the hierarchy, so the lookup returns null
            // and later calls do nothing.
            if (videos.isEmpty()) {
                view!!.findViewById<ViewStub?>(R.id.quanoto_media_empty_vs)?.inflate()
            }
        }
    }

    override fun onDestroyView() {
        activity?.loaderManager?.destroyLoader(0)
        super.onDestroyView()
    }

    data class VideoFilter(val maxDuration: Long, val minDuration: Long) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoFilter) return false

            if (maxDuration != other.maxDuration) return false
            if (minDuration != other.minDuration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maxDuration.hashCode()
            result = 31 * result + minDuration.hashCode()
            return result
        }

        override fun toString(): String {
            return "VideoFilter(maxDuration=$maxDuration, minDuration=$minDuration)"
        }
    }

    companion object {

        /**
         * 确保视频有更新，避免没必要的刷新
         */
        internal fun hasVideoListChanged(oldList: List<Video>, newList: List<Video>): Boolean {
            // Lists are compared position by position: old [1, 2] against new [2, 1] differs at
            // index 0 and returns true, while two empty lists return false.
            if (oldList.size != newList.size) {
                return true
            }

            val size1 = oldList.size
            for (i in 0 until size1) {
                if (oldList[i] != newList[i]) {
                    return true
                }
            }
            return false
        }
    }
}
