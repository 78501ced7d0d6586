/*
 * Tapping the row asks TLogFileUploader to upload local log files with the fixed USER_UPLOAD and
 * active_upload tags and an empty extra map.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import com.quanoto.modules.debugpanel.DebugPanelAdapter
import com.taobao.tlog.adapter.TLogFileUploader

/** 上传本地tlog日志用
 *
 */
class UploadLogItem : DebugPanelBaseItem() {
    init {
        this.title = "上传本地tlog日志"
        this.type = 2
    }

    override fun setOnClickListener(context: Context?, listener: DebugPanelAdapter.DebugPanelListener?) {
        TLogFileUploader.uploadLogFile(context, "USER_UPLOAD", "active_upload", emptyMap())
    }

}
