/*
 * Feeds ViewDXModel items into a RecyclerView, with each row built and rendered by a DinamicX
 * engine router. The view type comes from id2Type by the item's template id, and
 * type2DinamicTemplate maps that type to the template the router builds the row view from. On
 * bind, the holder's stored hash is compared with the hash ModelList kept for that position, so
 * rendering runs only when the content in that slot changed. A successful render may report an
 * exposure event, once per item key.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.taobao.android.dinamicx.DXResult
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.template.download.DXTemplateItem

open class DinamicXAdapter(
    protected val context: Context,
    protected val router: DinamicXEngineRouter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val data = ModelList<ViewDXModel>()
    val id2Type = HashMap<String, Int>(128)
    val type2DinamicTemplate = HashMap<Int, DXTemplateItem>(128)
    var spanCount = 1

    /**
     * Item keys whose exposure has already been tracked; the list only grows for the adapter's
     * lifetime, so each key is reported at most once.
     */
    private val expose = mutableListOf<String>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        val type = id2Type[data[position].id]
        // Ids missing from id2Type fall back to type 0; if type2DinamicTemplate has no entry for 0
        // either, the row gets a plain View that bind skips because it is not a DXRootView.
        return type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DXViewHolder
        val rootView = vh.itemView as? DXRootView
        if (rootView != null) {
            val item = data[position]
            val itemHash = data.itemHash(position)
            // A fresh holder starts at -1, so its first bind renders; a render error leaves the
            // hash unchanged, so the next bind tries again.
            if (vh.hash != itemHash) {
                val dxResult = router.renderTemplate(rootView, item.data)
                if (dxResult.hasError()) {
                    Log.e(
                        "DinamicXAdapter", "onBindViewHolder: renderTemplate position == "
                                + "$position dxResult.hasError = ${dxResult.dxError}"
                    )
                } else {
                    vh.hash = itemHash
                    //曝光
                    if (rootView.childCount > 0 && rootView.getChildAt(0).visibility == View.VISIBLE && !expose.contains(item.key)) {
                        val monitor = item.data["monitor"]
                        // Only items whose data carries a monitor map are tracked and marked;
                        // without one the key is not stored and is checked again on later renders.
                        if (monitor is Map<*, *>) {
                            (CommonApi.apiMap[ITrack::class] as? ITrack)?.apply {
                                trackEvent(2201, linkedMapOf<String, String>().apply {
                                    monitor.forEach {
                                        if (it.key != null && it.value != null) {
                                            put(it.key.toString(), it.value.toString())
                                        }
                                    }
                                })
                            }
                            expose.add(item.key)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return type2DinamicTemplate[viewType].let {
            if (it != null) {
                val result = router.createView(context, it)
                DXViewHolder(
                    context,
                    result
                )
            } else {
                DXViewHolder(context, DXResult())
            }
        }
    }

    class DXViewHolder(context: Context, dxResult: DXResult<out View>) :
        RecyclerView.ViewHolder(dxResult.result ?: View(context)) {
        var hash = -1
    }
}
