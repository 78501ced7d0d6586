/*
 * Keeps one shared database instance and a list of table classes, filled with three classes when
 * the object is first initialized; register stores only the class of the instance passed, not the
 * instance.
 */
package app.bundle

import com.valviren.oosqlite.BaseTable
import com.valviren.oosqlite.OOSqliteDatabase
import com.allania.star.biz.push.model.push.PushMsgBundle
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.config.yiupin.db.table.WxUrlMapItem
import java.util.ArrayList
import java.util.Collections

object BundleRegistry {
    val TAG = BundleRegistry::class.java.simpleName
    val db = OOSqliteDatabase()
    /**
     * The list is synchronized so concurrent register calls are safe to interleave, but duplicates
     * are not filtered.
     */
    val tables = Collections.synchronizedList(ArrayList<Class<out BaseTable>>())

    fun register(bundle: BaseTable) {
        tables.add(bundle.javaClass)
    }

    init {
        register(WxBundle())
        register(PushMsgBundle())
        register(WxUrlMapItem())
    }
}
