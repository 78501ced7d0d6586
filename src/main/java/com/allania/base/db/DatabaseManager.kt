package com.allania.base.db

import android.content.Context
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import com.valviren.oosqlite.ColumnTag
import com.valviren.oosqlite.Indexing
import com.valviren.oosqlite.OOColumn
import com.valviren.oosqlite.OODatabase
import com.valviren.oosqlite.OOSqliteEntity
import com.valviren.oosqlite.OOSqliteManager
import com.valviren.oosqlite.`OOSqliteManager$1`
import com.valviren.oosqlite.OOSqliteTable
import com.valviren.oosqlite.`OOSqliteTable$1`
import com.valviren.oosqlite.TargetVersion
import com.valviren.oosqlite.Transient
import com.allania.star.biz.push.model.push.PushMsgBundle
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.config.yiupin.db.table.WxUrlMapItem
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections

/**
 * Builds table metadata for every registered ICreateTable class and registers "app.db" (version 8)
 * with OOSqliteManager.
 */
object DatabaseManager {

    private val TAG = DatabaseManager::class.java.simpleName

    val db: OODatabase = OODatabase("app.db", 8)
    val tables: MutableList<Class<out ICreateTable>> = Collections.synchronizedList(mutableListOf<Class<out ICreateTable>>())

    /**
     * Only classes already in tables are created. Tables added after this call are never built.
     */
    @JvmStatic
    fun init(context: Context) {
        for (table in tables) {
            createTable(table)
        }
        with(OOSqliteManager.getInstance()) {
            this.register(db)
            // myLooper() is null on threads without a looper. Only the main thread takes the
            // OOSqliteManager$1 path. Other threads call executeInit directly.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                `OOSqliteManager$1`(this, context).execute()
            } else {
                executeInit(context)
            }
        }
    }

    private fun createTable(tb: Class<out ICreateTable>) {
        Log.i(TAG, "collect table: $tb")
        // The table name is the lowercased simple class name, e.g. WxBundle becomes "wxbundle".
        val table = OOSqliteTable(tb, tb.simpleName.toLowerCase(), null)
        table.mDatabase = db
        table.mColumnList = ArrayList()
        // Base entity columns come first, and mDbColumnCnt records how many there are before the
        // field columns.
        val dbColumns = OOSqliteEntity.buildDbColumns()
        table.mDbColumnCnt = dbColumns.size
        table.mColumnList.addAll(dbColumns)
        table.mTagArray = SparseArray()
        val declaredFields: Array<Field>? = table.mCls.declaredFields
        var columns: ArrayList<OOColumn>? = null
        if (declaredFields != null && declaredFields.isNotEmpty()) {
            val fieldColumns = ArrayList<OOColumn>()
            columns = fieldColumns
            for (field in declaredFields) {
                // static and @Transient fields are not stored as columns
                if (Modifier.isStatic(field.modifiers) || field.getAnnotation(Transient::class.java) != null) {
                    continue
                }
                val columnType = when (field.type) {
                    String::class.java -> OOColumn.ColumnType.TEXT
                    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> OOColumn.ColumnType.BOOLEAN
                    Int::class.javaObjectType, Int::class.javaPrimitiveType -> OOColumn.ColumnType.INTEGER
                    Long::class.javaObjectType, Long::class.javaPrimitiveType -> OOColumn.ColumnType.LONG
                    ByteArray::class.java -> OOColumn.ColumnType.BYTES
                    Float::class.javaObjectType, Float::class.javaPrimitiveType -> OOColumn.ColumnType.FLOAT
                    else -> null
                }
                // Column names get a "_" prefix, e.g. field url becomes "_url". Unsupported field
                // types get a null column type.
                val column = OOColumn("_" + field.name, columnType, field.getAnnotation(Indexing::class.java) != null)
                val targetVersion = field.getAnnotation(TargetVersion::class.java)
                // -1 means no target version. With mTargetVersion 9 and database version 8, the
                // column is skipped.
                if (targetVersion != null) {
                    column.mTargetVersion = targetVersion.value
                }
                column.mField = field
                val columnTag = field.getAnnotation(ColumnTag::class.java)
                if (columnTag != null) {
                    // The tag is registered even when the column is later skipped by version.
                    table.mTagArray.put(columnTag.value, column)
                }
                // columns introduced in a later database version are skipped
                if (column.mTargetVersion == -1 || table.mDatabase.mVersion >= column.mTargetVersion) {
                    fieldColumns.add(column)
                }
            }
        }
        if (columns != null) {
            table.mColumnList.addAll(columns)
        }
        table.mConventer = `OOSqliteTable$1`(table)
        table.mReady = false
        table.mUsableDb = null
        db.mTableList.add(table)
        OOSqliteManager.sTableMap.put(table.mCls, table)
    }

    @JvmStatic
    fun insertTable(table: ICreateTable) {
        // Duplicates are not filtered; adding the same class twice builds the table twice.
        tables.add(table.javaClass)
    }

    /**
     * Runs on first access to DatabaseManager, so these three classes are registered before init
     * iterates tables.
     */
    init {
        insertTable(WxBundle())
        insertTable(PushMsgBundle())
        insertTable(WxUrlMapItem())
    }
}
