/*
 * Supplies device identifiers, the phone's photo and video gallery, and startup work for the main
 * process. The companion looks up a device id and an fd id by reflection and caches each in a
 * static field, so later calls skip the lookup. For the gallery, createLoader builds a
 * CursorLoader over external MediaStore files, and toMediaList turns the rows that cursor returns
 * into Image and Video objects. registerTasks queues this object as an InitialTask so that TLog
 * logging gets set up in runForProcess. onEvent answers permission requests from the Unicorn event
 * API by opening PermissionActivity.
 */
package app.device2

import com.quanoto.base.app.process.ProcessConst
import android.content.Context
import android.content.CursorLoader
import android.database.Cursor
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import app.account.AccountService
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import app.image.MediaLoader
import app.initial.InitialTask
import app.initial.Initializer
import app.permission3.PermissionResultHandler
import app.share.AppContextHolder
import app.share.KulaShareUtils as ShareUtils
import com.zalmefen.yiupin.R
import com.quanoto.app.ChannelUtils
import com.quanoto.base.util.ext.getVideoDuration
import com.quanoto.modules.brick.image.imagepicker.model.Image
import com.quanoto.modules.camera.module.Media
import com.quanoto.modules.camera.module.Video
import com.allania.star.config.yiupin.permission.PermissionActivity
import com.allania.star.config.yiupin.permission.PermissionCallbacks
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry
import com.taobao.android.tlog.message.TLogMessage
import com.taobao.android.tlog.uploader.TLogUploader
import com.taobao.tao.log.LogLevel
import com.taobao.tao.log.TLogInitializer
import com.taobao.tlog.adapter.TLogDiagnose
import com.ut.device.UTDevice
import java.io.File
import java.io.Serializable
import java.util.PriorityQueue
import java.util.UUID
import app.reflect.ReflectClass
import app.reflect.ReflectMethod
import service.ServiceRouter

class DeviceMediaModule:Initializer, MediaLoader, UnicornEventBase<RequestPermissionEventEntry>
{

    companion object{
        /**
         * Cached result of getDeviceId; an empty value counts as not cached, so every call retries
         * the lookup until it gets a non-empty id.
         */
        var deviceId:String?= null
        var fdId:String?= null

        @JvmStatic
        fun getDeviceId(ctx: Context): String? {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId
            }
            var did: String?= null
            try {
                // The MzTelephonyManager result is used only if it is configured and non-empty;
                // otherwise the standard TelephonyManager deviceId is read.
                var clazz= ReflectClass("android.telephony.MzTelephonyManager")
                var m = ReflectMethod(clazz, "getDeviceId", *emptyArray())
                var rst=m.invoke()
                did= if (rst.isConfigured && !TextUtils.isEmpty(rst.config as CharSequence?)) {
                    rst.config as String?
                } else {
                    val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    tm?.deviceId
                }
            } catch (e: Exception) {
                Log.e(
                    "DeviceUtils",
                    "getDeviceId error $e"
                )
            }
            // Stored even when null or empty, so the fallback below decides the final value.
            deviceId=did
            if (!TextUtils.isEmpty(did)) {
                return deviceId
            }
            // Falls back to Meizu's device id when no telephony id is available
            try {
                var c = Class.forName("com.meizu.cloud.utils.AppDeviceUtils")
                val m2 = c.getDeclaredMethod("getId", Context::class.java)
                // getId is static, so it is invoked with a null receiver.
                val rst2= m2.invoke(null, ctx)
                deviceId=rst2 as String?
            } catch (e: Exception) {
                Log.e("DeviceUtils", "getDeviceId error $e")
                deviceId=""
            }
            // After this point deviceId is never null, even though the return type allows it.
            if (deviceId == null) {
                deviceId=""
            }
            return deviceId
        }

        @JvmStatic
        fun getFdId(context: Context): String? {
            // As in getDeviceId, an empty cached value is not trusted as a hit and the lookup runs
            // again.
            if (!TextUtils.isEmpty(fdId)) {
                return fdId
            }
            // Same reflective static-call pattern as the fallback in getDeviceId, with no
            // telephony step; a failure and a null result both end as an empty string.
            try {
                val c = Class.forName("com.meizu.cloud.utils.AppDeviceUtils")
                val m = c.getDeclaredMethod("getFdId", Context::class.java)
                var rst= m.invoke(null, context)
                fdId=rst as String?
            } catch (e: Exception) {
                Log.e("DeviceUtils", "getFdId error $e")
                fdId=""
            }
            if (fdId == null) {
                fdId=""
            }
            return fdId
        }


    }

    override fun toMediaList(c: Cursor): MutableList<Media> {
        val images = mutableListOf<Media>()
        // Rewinds to before the first row so the whole cursor is read, wherever an earlier reader
        // left it.
        c.moveToPosition(-1)
        try {
            while (c.moveToNext()) {
                val idx = c.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                // Rows with no path column, an empty path, or a file that no longer exists on disk
                // are skipped.
                if(idx==-1)continue
                val fileurl = c.getString(idx)
                if(TextUtils.isEmpty(fileurl) || !File(fileurl).exists())continue

                var isVideo=false
                val mimeIdx = c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                if(mimeIdx!=-1){
                    val mimeType = c.getString(mimeIdx)
                    // Any MIME type containing "video", e.g. "video/mp4", marks a video; with no
                    // MIME column the row is treated as an image.
                    isVideo=mimeType.contains("video")
                }

                var media: Media
                if(isVideo){

                    media = Video()


                    // The cursor's DURATION is used when present and non-zero; otherwise
                    // getVideoDuration reads the file. If that also yields 0, the video is
                    // dropped, so listed videos always have a length.
                    val duration: Long = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION).let {
                        if(it!=-1){
                            c.getLong(it)
                        }else{
                            0L
                        }
                    }.let{
                        if(it==0L){
                            getVideoDuration(fileurl)
                        }else{
                            it
                        }
                    }
                    if(duration==0L)continue
                    (media as Video).duration=duration

                }else{
                    media = Image()
                }
                media.path=fileurl
                images.add(media)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return images
    }
    /**
     * Sets up TLog at error level with the trace id as the app key, the account phone as the user
     * nick and a 50 MB cap (50 * 1024 * 1024 = 52,428,800 bytes).
     */
    override fun runForProcess(processName: String) {

        val application=AppContextHolder.application

        var id=ShareUtils.traceId

        // A fresh random UUID is made on each call and passed as the security key.
        var nonce=UUID.randomUUID().toString()

        var nick=ServiceRouter.getService(AccountService::class.java).phone;
        TLogInitializer.getInstance().builder(application, LogLevel.E,"logs",processName,id, ChannelUtils.getVersionName()).setApplication(application).setSecurityKey(nonce).setUserNick(nick).setUtdid(UTDevice.getUtdid(application)).setAppId("$id@android").setProcessName(processName).setPackageName(application.packageName).setLogMaxSize(50 * 1024 * 1024L).setBufferSize(600).init()
        TLogInitializer.getInstance().changeRsaPublishKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDACoT4k+/fPAlyqBIsHI0WxT85TfJGFgOOBSuYDQld1vNgevqmbkWMVU+fuhH36G0Rjo0NmfydYWaIvciXQa2qGtr3d+cMR0680E671cJsuDmSVTLZU6/Xb8UeieX5b1oYdXxOztzmuxjisTGujuDryArU79/5SjH+ZOxv0t/OwIDAQAB")
        // These settings are applied after init and name the remote-debug service and the upload
        // bucket that TLog uses.
        TLogInitializer.getInstance().accsServiceId = "ha-remote-debug"
        TLogInitializer.getInstance().ossBucketName = "motu-debug-log"

        TLogInitializer.getInstance().setLogUploader(TLogUploader())//使用官方的TLog上传器
        TLogInitializer.getInstance().setMessageSender(TLogMessage())//使用官方的TLog消息来源
        TLogDiagnose.init()   //初始化调试工具
    }

    override fun createLoader(context:Context): CursorLoader {
        // DURATION is requested here so toMediaList can take video length from the cursor instead
        // of reading each file.
        val fileDatas = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION
        )
        // Fills the two "?" placeholders in order; the video condition is inlined as a constant,
        // so videos of any MIME type match. Results are sorted newest first by DATE_ADDED.
        val whereArgs = arrayOf("image/jpeg", "image/png")
        return CursorLoader(
            context,
            MediaStore.Files.getContentUri("external"),
            fileDatas,
            MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
            whereArgs,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )
    }

    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        // Limits the task to the main process and passes this module as the Initializer to run.
        queue.add(
            InitialTask(
                listOf(ProcessConst.MAIN_PROCESS),
                DeviceMediaModule::class.java.simpleName,
                10,
                this,
                4
            )
        )
    }

    override fun onEvent(event: RequestPermissionEventEntry?, context: Context?, callback: EventCallback<RequestPermissionEventEntry>?) {
        val evt=event as RequestPermissionEventEntry?
        val perms=evt?.permissionList
        // Acts only when both the context and a permission list are present; otherwise the
        // callback is never invoked.
        if(context!=null&&perms!=null){
            val permissions=perms.toTypedArray()
            // Stored in a static field before the activity starts so PermissionActivity can report
            // back; a second request made before the first finishes replaces it.
            PermissionCallbacks.callback = PermissionResultHandler(callback,evt)
            val intent=AppRouter(context).routeActivity(PermissionActivity::class.java)
            intent.putExtra<RouterRequestBuilder>("KEY_PERMISSIONS",permissions as Serializable)
            intent.start()
        }
    }

    override fun getDisplayName(context: Context): String {
        return context.resources.getString(R.string.camera_roll)
    }


}
