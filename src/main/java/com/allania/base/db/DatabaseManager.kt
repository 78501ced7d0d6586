/*
 * Builds table descriptions for one SQLite database by reflecting over registered table classes,
 * then hands that database to OOSqliteManager to open. Classes are collected in tables, and three
 * are added when the object is first loaded. init walks that list, turning each class into an
 * OOSqliteTable through createTable, before adding db to the manager's databases. Classes added
 * through insertTable after init has run are not described by that call.
 */
package com.allania.base.db

import android.content.Context
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import com.valviren.oosqlite.ColumnLength
import com.valviren.oosqlite.ColumnIndex
import com.valviren.oosqlite.DatabaseOpenTask
import com.valviren.oosqlite.Flag
import com.valviren.oosqlite.PrimaryKey
import com.valviren.oosqlite.OOColumn
import com.valviren.oosqlite.OOSqliteDatabase
import com.valviren.oosqlite.OOSqliteEntity
import com.valviren.oosqlite.OOSqliteManager
import com.valviren.oosqlite.OOSqliteTable
import com.allania.star.biz.push.model.push.PushMsgBundle
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.config.yiupin.db.table.WxUrlMapItem
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections

object DatabaseManager {

    private val TAG = DatabaseManager::class.java.simpleName

    /**
     * Every table built here is attached to this database, and its version is compared with each
     * column's target version in createTable.
     */
    val db: OOSqliteDatabase = OOSqliteDatabase().apply {
        dbName = "app.db"
        version = 8
    }
    /**
     * Each add is synchronized by the wrapper. A class added twice appears twice, so createTable
     * would run twice for it.
     */
    val tables: MutableList<Class<out ICreateTable>> = Collections.synchronizedList(mutableListOf<Class<out ICreateTable>>())

    @JvmStatic
    fun init(context: Context) {
        for (table in tables) {
            createTable(table)
        }
        with(OOSqliteManager.getInstance()) {
            databases.add(db)
            // myLooper() is null on threads without a looper. Only the main thread takes the
            // DatabaseOpenTask path. Other threads call executeInit directly.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                DatabaseOpenTask(this, context).execute()
            } else {
                openAll(context)
            }
        }
    }

    /**
     * Base columns from OOSqliteEntity.buildDbColumns come first and are counted in mDbColumnCnt.
     * One column follows for each eligible declared field, named with a leading underscore, so a
     * field title becomes _title. The table name is the simple class name in lowercase, for
     * example wxbundle for WxBundle.
     */
    private fun createTable(tb: Class<out ICreateTable>) {
        Log.i(TAG, "collect table: $tb")
        val table = OOSqliteTable(tb, tb.simpleName.lowercase(), null)
        table.mDatabase = db
        table.mColumnList = ArrayList()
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
                if (Modifier.isStatic(field.modifiers) || field.getAnnotation(Flag::class.java) != null) {
                    continue
                }
                // A field whose type is not in this list still becomes a column, but its column
                // type is null.
                val columnType = when (field.type) {
                    String::class.java -> OOColumn.ColumnType.TEXT
                    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> OOColumn.ColumnType.BOOLEAN
                    Int::class.javaObjectType, Int::class.javaPrimitiveType -> OOColumn.ColumnType.INTEGER
                    Long::class.javaObjectType, Long::class.javaPrimitiveType -> OOColumn.ColumnType.LONG
                    ByteArray::class.java -> OOColumn.ColumnType.BYTES
                    Float::class.javaObjectType, Float::class.javaPrimitiveType -> OOColumn.ColumnType.FLOAT
                    else -> null
                }
                val column = OOColumn("_" + field.name, columnType, field.getAnnotation(PrimaryKey::class.java) != null)
                // A ColumnIndex annotation's value becomes mTargetVersion, which the version check
                // below uses.
                val targetVersion = field.getAnnotation(ColumnIndex::class.java)
                if (targetVersion != null) {
                    column.mTargetVersion = targetVersion.value
                }
                column.mField = field
                // The ColumnLength value keys mTagArray. SparseArray.put replaces, so if two
                // fields share a value, only the later one is kept. The entry is made even when
                // the version check below leaves the column out.
                val columnTag = field.getAnnotation(ColumnLength::class.java)
                if (columnTag != null) {
                    table.mTagArray.put(columnTag.value, column)
                }
                // columns introduced in a later database version are skipped
                if (column.mTargetVersion == -1 || table.mDatabase.version >= column.mTargetVersion) {
                    fieldColumns.add(column)
                }
            }
        }
        if (columns != null) {
            table.mColumnList.addAll(columns)
        }
        table.mConventer = OOSqliteTable.RowConventer(table)
        // The table starts marked as unopened and with no database handle.
        table.opened = false
        table.database = null
        db.tables.add(table)
        // The table is recorded both in db.tables and in the manager's registry under its class.
        OOSqliteManager.registry.put(table.mCls, table)
    }

    @JvmStatic
    fun insertTable(table: ICreateTable) {
        tables.add(table.javaClass)
    }

    /**
     * tables is declared above this block, so it already exists when these three classes are added
     * on first access to DatabaseManager.
     */
    init {
        insertTable(WxBundle())
        insertTable(PushMsgBundle())
        insertTable(WxUrlMapItem())
    }
}
