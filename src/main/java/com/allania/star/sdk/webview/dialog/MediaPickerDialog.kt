/*
 * Shows a bottom-sheet picker whose capture and album choices come from the requested type
 * strings. The option list is built once, at construction, from types and selectMode. initView
 * then draws one centred TextView row per option, with 1px dividers between rows. Tapping a row
 * passes that option's type key and MediaOptions to onItemClick and then closes the dialog. The
 * cancel view calls close() and then onCancel, and a cancel by back press or outside touch also
 * reaches onCancel through the dialog's cancel listener.
 */
package com.allania.star.sdk.webview.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AppHelper
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.media.MediaOptions
import com.allania.star.sdk.webview.R

class MediaPickerDialog(
    context: Context,
    types: Array<String>?,
    selectMode: Int,
    val onItemClick: ((String, MediaOptions) -> Unit)?,
    val onCancel: (() -> Unit)?
) : BaseDialogControl(context, null) {

    private val takePhotoName = context.getString(R.string.toke_photo_image)
    private val takeVideoName = context.getString(R.string.toke_photo_video)
    private val openAlbumName = context.getString(R.string.open_album)
    private var contentView: LinearLayout? = null
    /**
     * Property initializers run in declaration order, so the three label fields above must stay
     * declared before this list that reads them.
     */
    private val dialogOptionsList: List<MediaDialogOptions> = mutableListOf<MediaDialogOptions>().also {
        var hasImage = false
        var hasVideo = false
        // Each string is tested by substring, and "video" is checked first, so a string containing
        // both words only sets hasVideo. Null or unmatched types leave both flags false.
        types?.forEach {
            when {
                it.contains("video") -> hasVideo = true
                it.contains("image") -> hasImage = true
            }
        }
        // media types: 1 = image, 2 = video, 3 = both
        when {
            hasImage && hasVideo -> {
                it += MediaDialogOptions(
                    "takePhoto", takePhotoName,
                    createMediaOptions(selectMode, 1)
                )
                it += MediaDialogOptions(
                    "takeVideo", takeVideoName,
                    createMediaOptions(selectMode, 2)
                )
                it += MediaDialogOptions(
                    "openAlbum", openAlbumName,
                    createMediaOptions(selectMode, 3)
                )
            }
            // With only video requested, the album row is restricted to type 2 as well.
            hasVideo -> {
                it += MediaDialogOptions(
                    "takeVideo", takeVideoName,
                    createMediaOptions(selectMode, 2)
                )
                it += MediaDialogOptions(
                    "openAlbum", openAlbumName,
                    createMediaOptions(selectMode, 2)
                )
            }
            else -> {
                it += MediaDialogOptions(
                    "takePhoto", takePhotoName,
                    createMediaOptions(selectMode, 1)
                )
                it += MediaDialogOptions(
                    "openAlbum", openAlbumName,
                    createMediaOptions(selectMode, 1)
                )
            }
        }
    }

    private fun createMediaOptions(selectMode: Int, mediaType: Int): MediaOptions {
        return MediaOptions().apply {
            cropImage = false
            // Multi-select is on only when selectMode is exactly 1; any other value gives single
            // selection. Cropping is always off.
            supportMulti = selectMode == 1
            this.mediaType = mediaType
        }
    }

    override fun dialogStyle(): DialogStyle = DialogStyle.BOTTOM

    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // This reports cancels that do not go through the cancel view, such as a back press or a
        // touch outside.
        dialog.setOnCancelListener {
            onCancel?.invoke()
        }
        return true
    }

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.sdk_webview_dialog_media_picker, null)
        contentView = view.findViewById(R.id.content)
        val cancel = view.findViewById<View>(R.id.textView_cancel)
        cancel.setOnClickListener {
            close()
            onCancel?.invoke()
        }
        // Clearing first makes the container hold only the rows generated below.
        contentView?.removeAllViews()
        dialogOptionsList.forEachIndexed { index, mediaDialogOptions ->
            if (index > 0) {
                contentView?.apply {
                    addView(View(this@MediaPickerDialog.context).apply {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.grey_666666))
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).also {
                            layoutParams = it
                        }
                    })
                }
            }
            contentView?.addView(TextView(context).apply {
                setTextColor(ContextCompat.getColor(context, R.color.black_333333))
                // The size is converted to pixels and set with the pixel unit, so it stays at 14dp
                // and the user's font scale does not change it.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.dpToPx(14).toFloat())
                text = mediaDialogOptions.name
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(50)).also {
                    layoutParams = it
                }
                gravity = Gravity.CENTER
                setOnClickListener {
                    // The callback receives the key ("takePhoto", "takeVideo" or "openAlbum")
                    // before the dialog closes.
                    onItemClick?.invoke(mediaDialogOptions.type, mediaDialogOptions.mediaOptions)
                    close()
                }
            })
        }
        return view
    }
}
