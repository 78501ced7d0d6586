/*
 * Builds a bottom-sheet picker whose entries for taking a photo, taking a video or opening the
 * album depend on the requested type strings. The init block fixes the entry list once, and
 * createContentView later turns each entry into a tappable row that hands its MediaDialogOptions
 * to ClickHandler. Back presses and outside touches cancel through CancelListener, while the
 * cancel text goes through DialogClickListener. The listener and cancelListener callbacks are
 * public fields for other code to call.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.dialog.DialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.media.MediaOptions

import app.util.ScreenUtils
import app.ui.click.ClickHandler

class MediaPickerDialog(
    context: Context, types: Array<String>?, pickerCount: Int,
    @JvmField val listener: (String, MediaOptions) -> Unit,
    @JvmField val cancelListener: () -> Unit
) : BaseDialogManager(context, null) {
    /**
     * Kotlin runs property initializers and init in declaration order, so these labels must stay
     * above init, which reads them.
     */
    private val takePhotoLabel: String = context.getString(R.string.toke_photo_image)
    private val takeVideoLabel: String = context.getString(R.string.toke_photo_video)
    private val openAlbumLabel: String = context.getString(R.string.open_album)
    private var contentLayout: LinearLayout? = null
    /**
     * Assigned once at the end of init; its order is the top-to-bottom row order.
     */
    private val options: MutableList<MediaDialogOptions>

    init {
        var hasImage = false
        var hasVideo = false
        if (types != null) {
            // Each string sets at most one flag, and "video" is checked first, so a string
            // containing both words counts only as video.
            for (item in types) {
                if (item.contains("video")) {
                    hasVideo = true
                } else if (item.contains("image")) {
                    hasImage = true
                }
            }
        }
        val list: MutableList<MediaDialogOptions> = ArrayList()
        val image = 1
        val video = 2
        if (hasImage && hasVideo) {
            list.add(MediaDialogOptions("takePhoto", takePhotoLabel, createOptions(pickerCount, image)))
            list.add(MediaDialogOptions("takeVideo", takeVideoLabel, createOptions(pickerCount, video)))
            list.add(MediaDialogOptions("openAlbum", openAlbumLabel, createOptions(pickerCount, 3)))
        } else if (hasVideo) {
            list.add(MediaDialogOptions("takeVideo", takeVideoLabel, createOptions(pickerCount, video)))
            list.add(MediaDialogOptions("openAlbum", openAlbumLabel, createOptions(pickerCount, video)))
        } else {
            // 默认只能选择图片
            list.add(MediaDialogOptions("takePhoto", takePhotoLabel, createOptions(pickerCount, image)))
            list.add(MediaDialogOptions("openAlbum", openAlbumLabel, createOptions(pickerCount, image)))
        }
        options = list
    }

    override fun getStyle(): DialogStyle = DialogStyle.BOTTOM

    /**
     * Makes the dialog cancelable by back press and by outside touch, and sends either kind of
     * cancel to CancelListener.
     */
    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(CancelListener(this))
        return true
    }

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        // Inflated without a parent, which is why the lint warning is suppressed.
        val root = LayoutInflater.from(context).inflate(R.layout.sdk_webview_dialog_media_picker, null)
        contentLayout = root.findViewById(R.id.content)
        val cancelView = root.findViewById<View>(R.id.textView_cancel)
        cancelView.setOnClickListener(DialogClickListener(this, 5))
        contentLayout?.let {
            // Clears any children the layout itself defines, so only the generated rows remain.
            it.removeAllViews()
            for ((index, value) in options.withIndex()) {
                // A divider goes before every row except the first, so three entries get two 1px
                // lines.
                if (index > 0) {
                    val bottomLine = View(context)
                    bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_666666))
                    val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1)
                    bottomLine.layoutParams = layoutParams
                    it.addView(bottomLine)
                }
                val itemText = value.name
                val itemView = TextView(context)
                itemView.setTextColor(ContextCompat.getColor(context, R.color.black_333333))
                // The size is 14dp converted to whole pixels and set in px units, so the system
                // font scale does not enlarge it.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPxTruncated(14).toFloat())
                itemView.text = itemText
                val layoutParams =
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxTruncated(50))
                itemView.layoutParams = layoutParams
                itemView.gravity = Gravity.CENTER
                itemView.setOnClickListener(ClickHandler(this, value, 2))
                it.addView(itemView)
            }
        }
        return root
    }

    /**
     * Builds the media options for one entry: cropping is turned off and mediaType is the type
     * passed in.
     */
    private fun createOptions(count: Int, type: Int): MediaOptions {
        val options = MediaOptions()
        options.cropImage = false
        if (count == 1) {
            options.supportMulti = true
        } else {
            options.supportMulti = false
        }
        options.mediaType = type
        MediaOptions()
        return options
    }

}
