/*
 * Runs startup work for a process, and the kind value passed in picks which work. registerTasks
 * queues one InitialTask that carries this instance. runForProcess switches on the same kind: 0
 * sets up Weex, 1 builds the OO SQLite tables for BundleRegistry by reflection and opens its
 * database, and any other value sets up the AES dispatcher with common parameters. Kind 0 and
 * every value other than 1 queue identical tasks, so they differ only in runForProcess. Each
 * branch reads the application from AppContextHolder. kind is also the target length in
 * abbreviateClassName.
 */
package com.quanoto.app

import android.os.Looper
import android.util.Log
import android.util.SparseArray
import app.account.AccountService
import app.aes.page.ActivityLifecycleTracker
import app.aes.page.AesDispatcher
import app.bundle.BundleRegistry
import com.quanoto.modules.weex.WeexBundleManager
import com.quanoto.modules.weex.component.QuanotoWXRefresh
import com.quanoto.modules.weex.component.WeexBottomLoadingView
import com.quanoto.modules.weex.component.WeexClearEditText
import com.quanoto.modules.weex.component.WeexFrescoImageView
import com.quanoto.modules.weex.component.WeexHorizontalListComponent
import com.quanoto.modules.weex.component.WeexQuanotoBearHeader
import com.quanoto.modules.weex.component.WeexLoadingProgress
import com.quanoto.modules.weex.component.WeexLoadingView
import com.quanoto.modules.weex.component.WeexProgressBar
import com.quanoto.modules.weex.component.WeexPtrHeaderLoadingView
import com.quanoto.modules.weex.component.WeexRichText
import com.quanoto.modules.weex.component.WeexSwitchView
import com.quanoto.modules.weex.component.WeexTextureVideo
import com.quanoto.modules.weex.component.WeexVerticalListComponent
import com.quanoto.modules.weex.component.WeexWaterFallLayout
import com.quanoto.modules.weex.component.WeexWebView
import com.quanoto.modules.weex.component.richtext.RichText
import com.quanoto.modules.pay.PayBridger
import com.quanoto.modules.weex.module.HTModal
import com.quanoto.modules.weex.module.KLWxNavigatorMudule
import com.quanoto.modules.weex.module.WXEventModule
import com.quanoto.modules.weex.module.WXHTTimerModule
import com.quanoto.modules.weex.module.WeexBridger
import com.valviren.oosqlite.OOColumn
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.facade.messagecenter.MessageCenterView
import com.allania.star.sdk.webview.JsEventManager
import com.taobao.weex.InitConfig
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKManager
import com.taobao.weex.ui.component.WXImage
import de.greenrobot.event.EventBus
import com.quanoto.modules.weex.WeexInitStatisticsListener
import com.quanoto.base.data.QuanotoDBHelper
import com.allania.star.config.yiupin.db.DatabaseExceptionCallback
import app.initial.InitialTask
import app.initial.Initializer
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.PriorityQueue
import app.util.AppHelper
import logging.NameAbbreviator
import com.allania.star.messagecenter.module.MessageCenterShortcutBadgerSubscriber
import com.quanoto.base.app.process.ProcessConst
import service.ServiceRouter
import app.share.AppContextHolder
import app.util.PreferenceUtils
import webview.auth.WebAuthInitializer
import app.weex4.BundleLoadCallback
import app.weex4.FrescoImageAdapter
import app.weex4.NoopDrawableLoader
import app.weex4.WeexBundleApi
import app.weex4.WeexHttpAdapter
import app.weex4.WeexRegistry

class ProcessInitializer(val kind: Int) : Initializer, NameAbbreviator {
    // from NameAbbreviator interface
    final override fun abbreviateClassName(className: String?): String {
        // kind is both the builder's starting capacity and the length limit used below.
        val sb = StringBuilder(kind)
        if (className == null) {
            throw IllegalArgumentException("Class name may not be null")
        }
        val originalLength = className.length
        // A name exactly kind long still goes through trimming, but charsToTrim starts at 0 and
        // nothing is cut. With kind 0 or 1, every dotted name has all its package segments cut to
        // one letter.
        if (originalLength < kind) return className

        // Up to 16 dot positions are kept. segmentLengths has one more slot, for the final segment
        // after the last dot.
        val dotIndices = IntArray(16)
        val segmentLengths = IntArray(16 + 1)
        var dotCount = 0
        var pos = 0

        // The also block stores each indexOf result in pos before the compare, and pos++ moves the
        // search past that dot. The scan stops after 16 dots, so any later dots stay inside the
        // final segment, which is never trimmed.
        while ((className.indexOf('.', pos).also({ pos = it })) != -1 && dotCount < dotIndices.size) {
            dotIndices[dotCount++] = pos
            pos++
        }

        // A name without dots has no package to shorten, so it comes back whole even when it is
        // longer than kind.
        if (dotCount == 0) return className

        // Package segments are cut to their first letter, left to right, until the name fits kind;
        // later segments stay whole. Example: "com.quanoto.app.Foo" (17) with kind 10 trims 7: com
        // to c leaves 5, quanoto to k leaves 1, app to a leaves -1, giving "c.k.a.Foo" (9).
        var charsToTrim = originalLength - kind
        // Trace "com.example.app.Foo" (19 chars) with kind 14. charsToTrim starts at 5. com
        // becomes c (5-2=3), and example becomes e (3-6=-3). app stays whole because charsToTrim
        // is no longer positive. The result is "c.e.app.Foo" (11 chars), which is shorter than
        // kind.
        for (i in 0 until dotCount) {
            val currentDotPos = dotIndices[i]
            val prevDotPos = if (i > 0) dotIndices[i - 1] else -1
            // maxLength counts the letters between the previous dot (-1 stands for the start of
            // the name) and this dot. Two adjacent dots give 0, and that empty segment is kept
            // empty.
            val maxLength = currentDotPos - prevDotPos - 1
            val segmentLength = if (charsToTrim > 0 && maxLength >= 1) 1 else maxLength
            charsToTrim -= maxLength - segmentLength
            // Each stored length includes one extra for a dot, which the assembly loop relies on.
            segmentLengths[i] = segmentLength + 1
        }
        // Last segment length
        segmentLengths[dotCount] = originalLength - dotIndices[dotCount - 1]

        // Assemble shortened package and class name
        var segStartPos: Int
        var segment: String
        // Segment 0 is read from index 0 and drops the extra count (hence the -1). Every later
        // segment is read starting at the preceding dot, so it brings that dot along. The last
        // segment runs to the end of the name.
        for (i in 0..dotCount) {
            // "segStartPos" is previous dot position
            segStartPos = if (i == 0) 0 else dotIndices[i - 1]
            segment = if (i == 0) {
                // First segment
                className.substring(segStartPos, segStartPos + segmentLengths[i] - 1)
            } else {
                // Following dot position plus following segment length
                className.substring(segStartPos, segStartPos + segmentLengths[i])
            }
            sb.append(segment)
        }
        // The class name itself is never cut. If the name still exceeds kind after every package
        // segment is cut to one letter, the result stays longer than kind.
        return sb.toString()
    }

    // from Initializer interface
    final override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        // Every branch passes this instance into the task, so the work that runs later is whatever
        // runForProcess does for this same kind.
        when(kind) {
            0 -> queue.add(
                InitialTask(
                    listOf(ProcessConst.MAIN_PROCESS),
                    ProcessInitializer::class.java.simpleName,
                    0,
                    this,
                    12
                )
            )
            // Only kind 1 uses the "initial_all_process" list and the numeric arguments -10 and 4.
            // Every other kind gets the main-process task with 0 and 12.
            1 -> queue.add(
                InitialTask(
                    listOf("initial_all_process"),
                    ProcessInitializer::class.java.simpleName,
                    -10,
                    this,
                    4
                )
            )
            else -> queue.add(
                InitialTask(
                    listOf(ProcessConst.MAIN_PROCESS),
                    ProcessInitializer::class.java.simpleName,
                    0,
                    this,
                    12
                )
            )
        }
    }

    // from Initializer interface
    final override fun runForProcess(processName: String) {
        // processName is never read here; only kind decides which setup runs.
        when (kind) {
            0 -> {
                val context = AppContextHolder.sApplication
                // Image loading goes through the Fresco adapter and HTTP through WeexHttpAdapter.
                // The drawable loader is NoopDrawableLoader.
                val config = InitConfig.Builder()
                    .setImgAdapter(FrescoImageAdapter())
                    .setHttpAdapter(WeexHttpAdapter())
                    .setDrawableLoader(NoopDrawableLoader())
                    .build()
                // 关闭对Weex Debugger的监听
                WXEnvironment.sDebugServerConnectable = false
                // The engine is initialized and the statistics listener attached before any
                // component or module is registered below.
                WXSDKEngine.initialize(context, config)
                WXSDKManager.getInstance()
                    .registerStatisticsListener(WeexInitStatisticsListener())
                // Both "image" and "img" map to WeexFrescoImageView, while "wx-img" keeps the
                // stock WXImage. Templates can therefore still reach the default image component
                // under a separate tag.
                WeexRegistry.registerComponent(
                    "image",
                    WeexFrescoImageView::class.java
                )
                WeexRegistry.registerComponent(
                    "img",
                    WeexFrescoImageView::class.java
                )
                WeexRegistry.registerComponent(
                    "wx-img",
                    WXImage::class.java
                )
                WeexRegistry.registerComponent(
                    "ptrheader",
                    WeexPtrHeaderLoadingView::class.java
                )
                WeexRegistry.registerComponent(
                    "loading-view",
                    WeexLoadingView::class.java
                )
                WeexRegistry.registerComponent(
                    "bottom-loading",
                    WeexBottomLoadingView::class.java
                )
                WeexRegistry.registerComponent(
                    "quanoto-web",
                    WeexWebView::class.java
                )
                WeexRegistry.registerComponent(
                    "kaolabearheader",
                    WeexQuanotoBearHeader::class.java
                )
                // "rich-text" maps to WeexRichText, while "richtext" and "com-rich-text" both map
                // to RichText.
                WeexRegistry.registerComponent(
                    "rich-text",
                    WeexRichText::class.java
                )
                WeexRegistry.registerComponent(
                    "richtext",
                    RichText::class.java
                )
                WeexRegistry.registerComponent(
                    "waterfall-item",
                    WeexWaterFallLayout::class.java
                )
                WeexRegistry.registerComponent(
                    "progress-bar",
                    WeexProgressBar::class.java
                )
                WeexRegistry.registerComponent(
                    "loading-progress",
                    WeexLoadingProgress::class.java
                )
                WeexRegistry.registerComponent(
                    "com-switch",
                    WeexSwitchView::class.java
                )
                WeexRegistry.registerComponent(
                    "com-text-input",
                    WeexClearEditText::class.java
                )
                WeexRegistry.registerComponent(
                    "refresh",
                    QuanotoWXRefresh::class.java
                )
                WeexRegistry.registerComponent(
                    "com-rich-text",
                    RichText::class.java
                )
                // The horizontal and vertical list tags each get their own component class.
                WeexRegistry.registerComponent("com-horizontal-list", WeexHorizontalListComponent::class.java)
                WeexRegistry.registerComponent("com-vertical-list", WeexVerticalListComponent::class.java)
                WeexRegistry.registerComponent(
                    "video",
                    WeexTextureVideo::class.java
                )
                // Weex templates call modules by these names, such as "navigator", "event" and
                // "timer", and each name is bound to the class given here.
                WeexRegistry.registerModule(
                    "weexBridger",
                    WeexBridger::class.java
                )
                WeexRegistry.registerModule(
                    "event",
                    WXEventModule::class.java
                )
                WeexRegistry.registerModule(
                    "htModal",
                    HTModal::class.java
                )
                WeexRegistry.registerModule(
                    "navigator",
                    KLWxNavigatorMudule::class.java
                )
                WeexRegistry.registerModule(
                    "timer",
                    WXHTTimerModule::class.java
                )
                WeexRegistry.registerModule(
                    "payBridger",
                    PayBridger::class.java
                )
                // The bundle manager is set up before the version check below can delete stored
                // WxBundle rows.
                WeexBundleManager.INSTANCE.init()
                context.baseContext

                // weex缓存版本管理
                val currentWeexDataVersion = PreferenceUtils.readInt(
                    "weex_cache_version", 0
                )
                // The bundle cache is cleared once each time the version code goes up. For
                // example, with 120 stored and a current code of 121, every WxBundle row is
                // deleted and 121 is saved, so the next start skips this. The default of 0 means a
                // first run clears the cache whenever the code is positive.
                if (currentWeexDataVersion < ChannelUtils.getCurrentVersionCode()) {
                    //删除所有缓存的weex bundle
                    WxBundle.deleteAll()
                    PreferenceUtils.putIntWithContext(
                        "weex_cache_version", ChannelUtils.getCurrentVersionCode()
                    )
                }

                // This request comes after the version check, so a stale cache is already cleared
                // before the "pay-main-page" bundles are fetched.
                WeexBundleApi.fetchWeexBundles("pay-main-page", BundleLoadCallback())
                val webAuthInitializer = WebAuthInitializer()
                val sharedEventObservers = JsEventManager.sharedObservers
                // A new WebAuthInitializer is added only when the shared observer list exists and
                // contains() does not report it as present.
                if (sharedEventObservers != null
                    && !sharedEventObservers.contains(webAuthInitializer)
                ) {
                    JsEventManager.sharedObservers.add(webAuthInitializer)
                }

                // The message center is refreshed only for a logged-in account. Otherwise, this
                // step is skipped.
                if (ServiceRouter.getService(AccountService::class.java).isLoggedIn()) {
                    ServiceRouter.getService(MessageCenterView::class.java).refresh()
                }
                // Registering as sticky means the subscriber also receives the latest sticky
                // events posted before this call. Each run registers a new subscriber instance.
                EventBus.getDefault().registerSticky(MessageCenterShortcutBadgerSubscriber())
            }
            1 -> {
                val context = AppContextHolder.sApplication
                // Each class in BundleRegistry.tables is turned into an OOSqliteTable by hand and
                // bound to BundleRegistry.db.
                for (tableClass in BundleRegistry.tables) {
                    Log.i(BundleRegistry.TAG, "collect table: $tableClass")
                    val db = BundleRegistry.db
                    // The table name is the lowercased simple class name, so a class named
                    // WxBundle would get "wxbundle".
                    val tableName = tableClass.simpleName.lowercase(Locale.getDefault())
                    val table = com.valviren.oosqlite.OOSqliteTable(tableClass, tableName, null)
                    table.mDatabase = db
                    // Base columns go into mColumnList first, and mDbColumnCnt records how many
                    // there are. Field columns are appended after them.
                    table.mColumnList = ArrayList()
                    val baseColumns = com.valviren.oosqlite.OOSqliteEntity.buildDbColumns()
                    // table.mDbColumnCnt records how many base columns come before the field columns in
                    // table.mColumnList.
                    table.mDbColumnCnt = baseColumns.size
                    table.mColumnList.addAll(baseColumns)
                    table.mTagArray = SparseArray()
                    // Every non-static field without the ignore annotation becomes a column
                    val declaredFields: Array<Field>? = table.mCls.declaredFields
                    val columns: ArrayList<OOColumn>?
                    if (declaredFields != null && declaredFields.size > 0) {
                        columns = ArrayList()
                        for (field in declaredFields) {
                            val isStatic = Modifier.isStatic(field.modifiers)
                            // Fields marked with Flag are skipped, just like static ones.
                            if (!isStatic && field.getAnnotation(com.valviren.oosqlite.Flag::class.java) == null) {
                                // A field named count becomes the column "_count".
                                val columnName = "_" + field.name
                                val type: Class<*>? = field.type
                                // Types outside this list, such as Double, produce a column whose
                                // type is null, and that column is still created. Both boxed and
                                // primitive classes are matched for Boolean, Int, Long and Float.
                                val columnType: OOColumn.ColumnType? = if (type != null) {
                                    when {
                                        type == String::class.java -> OOColumn.ColumnType.TEXT
                                        type == Boolean::class.javaObjectType || type == Boolean::class.javaPrimitiveType -> OOColumn.ColumnType.BOOLEAN
                                        type == Int::class.javaObjectType || type == Int::class.javaPrimitiveType -> OOColumn.ColumnType.INTEGER
                                        type == Long::class.javaObjectType || type == Long::class.javaPrimitiveType -> OOColumn.ColumnType.LONG
                                        type == ByteArray::class.java -> OOColumn.ColumnType.BYTES
                                        type == Float::class.javaObjectType || type == Float::class.javaPrimitiveType -> OOColumn.ColumnType.FLOAT
                                        else -> null
                                    }
                                } else {
                                    null
                                }
                                // flagged is true only for fields that carry PrimaryKey, and it
                                // becomes OOColumn's third argument.
                                val flagged = field.getAnnotation(com.valviren.oosqlite.PrimaryKey::class.java) != null
                                val column = OOColumn(columnName, columnType, flagged)
                                // The ColumnIndex value becomes the column's target version.
                                val versionAnnotation = field.getAnnotation(com.valviren.oosqlite.ColumnIndex::class.java)
                                if (versionAnnotation != null) {
                                    column.mTargetVersion = versionAnnotation.value
                                }
                                column.mField = field
                                val indexAnnotation = field.getAnnotation(com.valviren.oosqlite.ColumnLength::class.java)
                                if (indexAnnotation != null) {
                                    // The index entry is stored before the version check, so it
                                    // can point at a column left out of table.mColumnList.
                                    table.mTagArray.put(indexAnnotation.value, column)
                                }
                                // Only columns available in the current database version are added
                                val columnVersion = column.mTargetVersion
                                // A target version of -1 always keeps the column. Otherwise it
                                // needs the database version to reach it: with database version 3,
                                // a target of 3 is kept and a target of 4 is left out.
                                if (columnVersion == -1 || table.mDatabase.version >= columnVersion) {
                                    columns.add(column)
                                }
                            }
                        }
                    } else {
                        columns = null
                    }
                    // When the class declares no fields, the table has only the base columns.
                    if (columns != null) {
                        table.mColumnList.addAll(columns)
                    }
                    // The row converter is built from the finished table. The table starts marked
                    // as not opened, with no database handle yet.
                    table.mConventer = com.valviren.oosqlite.OOSqliteTable.RowConventer(table)
                    table.opened = false
                    table.database = null
                    db.tables.add(table)
                    val tableType = table.mCls
                    // The manager's registry is keyed by the entity class, so later lookups for
                    // that class get this table.
                    com.valviren.oosqlite.OOSqliteManager.registry.put(tableType, table)
                }
                val manager = com.valviren.oosqlite.OOSqliteManager.getInstance()
                val database = BundleRegistry.db
                // The database is added under manager.databases' lock.
                synchronized(manager.databases) {
                    manager.databases.add(database)
                }
                val opener = com.valviren.oosqlite.OOSqliteManager.getInstance()
                // On the main thread the open goes through a DatabaseOpenTask; on any other thread,
                // including one with no Looper, opener.openAll runs inline.
                if (Looper.myLooper() != null && Looper.myLooper() === Looper.getMainLooper()) {
                    val task = com.valviren.oosqlite.DatabaseOpenTask(opener, context)
                    task.execute()
                } else {
                    opener.openAll(context)
                }
                // The exception callback is set only after opening has started. On the inline
                // path, that means after openAll has returned.
                QuanotoDBHelper.sDatabaseExceptionCallback = DatabaseExceptionCallback()
            }
            else -> {
                // These shared parameters are merged into the dispatcher's commonParams at the end
                // of this branch.
                val commonParams = HashMap<String, String>()
                commonParams["pid"] = "YOUR_AES_PID"
                commonParams["user_type"] = "101"
                // If the account has no phone, uid becomes an empty string, and username does the
                // same when there is no account name.
                commonParams["uid"] =
                    ServiceRouter.getService(AccountService::class.java).phone ?: ""
                commonParams["username"] =
                    ServiceRouter.getService(AccountService::class.java).accountName ?: ""
                val context = AppContextHolder.sApplication
                // A debuggable build reports "dev", and any other build reports "prod".
                commonParams["env"] =
                    if (ChannelUtils.isDebuggable(context)) "dev" else "prod"
                // Attach the application and lifecycle callback only once
                val aes = AesDispatcher.DispatcherHolder.INSTANCE
                if (aes.application != null) {
                    AppHelper.d("AESInternal", "app has initialized")
                } else {
                    aes.application = context
                }
                if (aes.currentPage != null) {
                    AppHelper.d("AESInternal", "aesLifeCycleCallback has initialized")
                } else {
                    val callback = ActivityLifecycleTracker()
                    aes.currentPage = callback
                    // The tracker is registered on aes.application, which can be an application
                    // set by an earlier run rather than the one read here.
                    aes.application.registerActivityLifecycleCallbacks(callback)
                }
                // putAll overwrites keys that already exist and keeps any other entries the
                // dispatcher held before.
                aes.commonParams.putAll(commonParams)
            }
        }
    }
}
