/*
 * ConfigCallback that writes successful config text to the CommonResources cache under its key
 * before passing it on. Errors reach only the optional error callback.
 */
package resourcecache

import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources

/**
 * 保存缓存数据
 */
class ConfigSaveCallback(
    private val key: String,
    private val callback: ((String) -> Unit)?,
    private val errorCallback: ((Int, String) -> Unit)? = null,
): ResourceCache.ConfigCallback {

    override fun onSuccess(config: String) {
        CommonResources.writeCache(key, config)
        callback?.invoke(config)
    }

    override fun onError(code: Int, msg: String) {
        errorCallback?.invoke(code, msg)
    }

}
