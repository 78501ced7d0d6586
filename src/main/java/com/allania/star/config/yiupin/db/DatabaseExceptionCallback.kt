/*
 * Logs each database failure passed to the library callback at error level under the
 * DatabaseInitial tag, with the database name, operation and SQL.
 */
package com.allania.star.config.yiupin.db

import android.util.Log

/**
 * 数据库异常回调：QuanotoDBHelper 已上报异常，这里把库名、操作和 SQL 写进日志
 */
class DatabaseExceptionCallback : com.quanoto.base.data.DatabaseExceptionCallback {

    override fun catchException(dbName: String?, operate: String?, sql: String?, throwable: Throwable?) {
        Log.e("DatabaseInitial", "db=$dbName operate=$operate sql=$sql", throwable)
    }
}
