package com.zalmefen.yiupin.magic.page

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows the JSON text passed under the "json" extra, indented, in a scrollable, selectable view.
 */
class MagicJsonViewerActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json = intent?.getStringExtra("json") ?: ""
        val padding = (16 * resources.displayMetrics.density).toInt()
        val textView = TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            setTextIsSelectable(true)
            text = format(json)
        }
        setContentView(ScrollView(this).apply { addView(textView) })
    }

    /**
     * An object or array is indented by two spaces; any other text is shown as it came.
     */
    private fun format(json: String): String {
        return try {
            JSONObject(json).toString(2)
        } catch (e: Throwable) {
            try {
                JSONArray(json).toString(2)
            } catch (e: Throwable) {
                json
            }
        }
    }
}
