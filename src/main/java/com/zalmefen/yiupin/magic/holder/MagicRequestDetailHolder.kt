/*
 * Shows one key/value row and makes the value interactive. bindData fills both text views and
 * reinstalls both listeners on every rebind, so a recycled holder always acts on its current
 * value. A long press copies the value to the clipboard and shows a toast. A tap opens the JSON
 * viewer only when the value parses as JSON.
 */
package com.zalmefen.yiupin.magic.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.magic.MagicRequestDetail

import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.page.MagicJsonViewerActivity

import org.json.JSONArray
import org.json.JSONObject

class MagicRequestDetailHolder(itemView: View) : MagicBaseViewHolder<MagicRequestDetail>(itemView) {
    private val keyTextView: TextView = itemView.findViewById(R.id.magic_textView_key)
    private val valueTextView: TextView = itemView.findViewById(R.id.magic_textView_value)

    /**
     * Tries a JSONObject parse, then a JSONArray parse, and treats any throwable from either as
     * not JSON. So "{}" and "[1]" return true, while plain text returns false.
     */
    private fun isJson(s: String): Boolean {
        return try {
            JSONObject(s)
            true
        } catch (e: Throwable) {
            try {
                JSONArray(s)
                true
            } catch (e: Throwable) {
                false
            }
        }
    }

    override fun bindData(data: MagicRequestDetail, position: Int) {
        keyTextView.text = data.key
        val value = data.value
        valueTextView.text = value

        // long click to copy
        valueTextView.setOnLongClickListener { v ->
            val context = v.context
            val tipText = "文案复制成功"
            val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            val clipData = ClipData.newPlainText("Label", value)
            // If the clipboard service is unavailable the copy is skipped, but the toast still
            // shows.
            clipboardManager?.setPrimaryClip(clipData)
            Toast.makeText(context.applicationContext, tipText, Toast.LENGTH_SHORT).show()
            return@setOnLongClickListener true
        }

        // click to json detail
        valueTextView.setOnClickListener { view: View -> onValueClick(value, view) }
    }

    /**
     * Non-JSON values return early, so tapping plain text does nothing; the raw string is passed
     * under the "json" extra.
     */
    fun onValueClick(value: String, view: View) {
        if (!isJson(value)) return

        val intent = Intent(view.context, MagicJsonViewerActivity::class.java)
        intent.putExtra("json", value)
        view.context.startActivity(intent)
    }
}
