/*
 * Prepares the database layer during startup: init initialises DatabaseManager with the
 * application and installs a database exception callback, and loadInQueue queues this object for
 * all processes.
 */
package com.allania.star.config.yiupin.db

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.data.QuanotoDBHelper
import com.allania.base.db.DatabaseManager
import java.util.PriorityQueue

/**
 * 数据库初始化服务
 */
class DatabaseInitial : QueueIInitializer {

    override fun init(processName: String) {

        //处理数据库
        DatabaseManager.init(AppHelper.sApplication)

        // This is a static field, so each init call replaces any callback set before it.
        QuanotoDBHelper.sDatabaseExceptionCallback = DatabaseExceptionCallback()
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(arrayListOf("initial_all_process"), DatabaseInitial::class.java.simpleName,
                null, -10, this))
    }
}
