/*
 * Maps a page key to a page and its template JSON path, wraps the page in a PageHolder, and fills
 * holder.extra with template text. It first registers a RemoteConfigManager callback, then
 * synchronously reads a cached copy or the bundled asset. Each source replaces extra and notifies
 * holder.observer only when its text differs from the current value, so identical content never
 * triggers a second notification. Unknown keys return null.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram

import com.zalmefen.yiupin.kmm.platform_apis.model.PageHolder
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.batch_save.BatchSavePage
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigManager
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search.CheckListSearchPage
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search.HotSearchPage
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share.SharePage
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.sharelist.ShareListPage

/**
 * 根据页面 key 构建 PageHolder，
 * 并把页面模板数据（缓存、assets 或远程配置）设置到 PageHolder 中
 */
object DXPageBuilder : IPageBuilder {

    override fun build(key: String): PageHolder? {
        // The when yields null for an unknown key and the elvis exits early, so build("foo")
        // returns null without creating a holder.
        val struct = when (key) {
            "share_list" -> PageStruct(
                ShareListPage().page, "kmmPageTemplates/shareListPage.json"
            )
            "share_editor" -> PageStruct(
                SharePage().page, "kmmPageTemplates/sharePage.json"
            )
            "batchSavePage" -> PageStruct(
                BatchSavePage().page, "kmmPageTemplates/batchSavePage.json"
            )
            "hotSearchPage" -> PageStruct(
                HotSearchPage().page, "kmmPageTemplates/hotSearchPage.json"
            )
            "checkListSearchPage" -> PageStruct(
                CheckListSearchPage().page, "kmmPageTemplates/checkListSearchPage.json"
            )
            else -> null
        } ?: return null

        val basePage = struct.basePage
        val holder = PageHolder(basePage)
        val path = struct.path
        // The remote key is the page's own name when pageName exists and returns non-null;
        // otherwise it is the template path, e.g. "kmmPageTemplates/sharePage.json".
        var remoteKey = basePage.pageName?.invoke() ?: path
        // The callback compares against whatever extra holds when it runs, so a remote result
        // equal to the local template causes no extra observer call.
        RemoteConfigManager.updateRemoteConfig(remoteKey, path) { result ->
            if (result != holder.extra) {
                holder.extra = result
                holder.observer?.invoke(result)
            }
        }
        // An empty path skips the local read, leaving the remote callback as the only source.
        if (path.isNotEmpty()) {
            val cache = CommonResources.readCache(path)
            // A cached template wins over the bundled asset; the asset is opened only when
            // readCache returns null.
            val content = if (null == cache) {
                // 没有缓存时从 assets 读取模板
                CommonResources.context?.get()?.assets?.open(path)?.use { it1 ->
                    String(ByteArray(it1.available()).apply { it1.read(this) }, Charsets.UTF_8)
                }
            } else {
                cache
            }
            // Content is null when no context or assets are available, and extra is then left
            // unchanged.
            if (content != null && content != holder.extra) {
                holder.extra = content
                holder.observer?.invoke(content)
            }
        }
        return holder
    }

    /**
     * Pairs a page instance with its template asset path.
     */
    class PageStruct(val basePage: BasePage, var path: String)
}
