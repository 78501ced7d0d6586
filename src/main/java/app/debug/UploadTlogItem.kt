package app.debug

import android.content.Context
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.taobao.tlog.adapter.TLogFileUploader

class UploadTlogItem : DebugItem() {
    init {
        title = "上传本地tlog日志"
        itemType = 2
    }

    override fun execute(context: Context?, callback: DebugPanelAdapter.DebugPanelCallback?) {
        // Uploads with an empty extra map. A null context is passed through unchecked.
        TLogFileUploader.uploadLogFile(context, "USER_UPLOAD", "active_upload", emptyMap<String, Any>())
    }
}
