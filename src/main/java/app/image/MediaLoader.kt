package app.image

import android.content.Context
import android.content.CursorLoader
import android.database.Cursor

import com.quanoto.modules.camera.module.Media

/**
 * 实现类需提供一个标准数据查询需要的CursorLoader,提供目标媒体文件列表的展示名称,并且能够将查询后的Cursor
 * 转化成媒体文件列表
 */
interface MediaLoader {
    /**
     * 创建CursorLoader
     */
    fun createLoader(context: Context): CursorLoader

    /**
     * 获取媒体列表的显示名称
     */
    fun getDisplayName(context: Context): String

    /**
     * 将Cursor转换成媒体文件列表
     */
    fun toMediaList(data: Cursor): List<Media>
}
