/*
 * Builds each cell in code as a frame holding a full-size thumbnail and a duration label at its
 * bottom end; binding decodes the thumbnail file synchronously and sets the click listener anew
 * each time.
 */
package com.quanoto.media.video.picker

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.Locale

/**
 * The grid of videos: each cell shows the thumbnail and the duration. Videos outside the filter's
 * duration range are dimmed and cannot be picked; picking one returns its uri to the activity.
 */
class VideoPickerAdapter(private val videos: List<Video>, private val filter: VideoPickerFragment.VideoFilter) :
    RecyclerView.Adapter<VideoPickerAdapter.VideoHolder>() {

    class VideoHolder(val cell: FrameLayout, val thumb: ImageView, val duration: TextView) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val context = parent.context
        /**
         * The height is a third of the parent's width; before layout that width is 0, so the cell
         * falls back to wrap content.
         */
        val size = parent.width / 3
        val cell = FrameLayout(context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
        val thumb = ImageView(context)
        thumb.scaleType = ImageView.ScaleType.CENTER_CROP
        thumb.setBackgroundColor(Color.DKGRAY)
        cell.addView(thumb, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val duration = TextView(context)
        duration.setTextColor(Color.WHITE)
        duration.setShadowLayer(2f, 0f, 0f, Color.BLACK)
        cell.addView(duration, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        return VideoHolder(cell, thumb, duration)
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val video = videos[position]
        val seconds = video.duration / 1000
        // Duration is in milliseconds: 125400 gives 125 seconds, shown as 2:05; Locale.US keeps
        // the digits Latin.
        holder.duration.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        // A missing path or an unreadable file leaves the image empty, so a recycled cell never
        // shows the previous video's thumbnail.
        holder.thumb.setImageBitmap(if (video.thumbPath.isNotEmpty()) BitmapFactory.decodeFile(video.thumbPath) else null)
        // Both ends of the range are inclusive.
        val selectable = video.duration in filter.minDuration..filter.maxDuration
        holder.cell.alpha = if (selectable) 1f else 0.4f
        // Passing null clears a listener that a recycled cell may still carry from a selectable
        // video.
        holder.cell.setOnClickListener(if (!selectable) null else { view ->
            val activity = view.context as? Activity ?: return@setOnClickListener
            val intent = Intent()
            intent.data = Uri.fromFile(File(video.path))
            intent.putExtra("video", video)
            // The result must be set before finish for the caller to receive it.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        })
    }

    override fun getItemCount(): Int = videos.size
}
