/*
 * Collects startup tasks from a fixed set of initializers into one priority queue and runs them in
 * ascending priority order for the current process. Registration happens once, when the companion
 * object is first loaded. initial drains the queue but stops early while privacy consent or
 * required permissions are missing, putting the current task back so a later call resumes there.
 * Tasks that have run, and tasks whose process list does not match, leave the queue for good.
 */
package com.quanoto.base.app.init

import app.util.AppHelper
import com.quanoto.app.AppCompatInitial
import com.quanoto.app.container.ContainerInitial
import com.quanoto.app.tlog.TLogInitial
import com.quanoto.modules.net.cookie.isPrivacyAgreed
import com.allania.star.biz.push.PushSdkInitial
import com.allania.star.config.yiupin.ConfigInitial
import com.allania.star.config.yiupin.crash.CrashInitial
import com.allania.star.config.yiupin.db.DatabaseInitial
import com.allania.star.config.yiupin.permission.PermissionInitial
import com.allania.star.initial.accs.AccsInitial
import com.allania.star.initial.aes.AESInitial
import com.allania.star.initial.apm.ApmInitial
import com.allania.star.initial.aus.AUSInitial
import com.allania.star.initial.execption.ExceptionCatchInitial
import com.allania.star.initial.image.ImagePipelineInitial
import com.allania.star.initial.image.ImageSdkInitial
import com.allania.star.initial.lifecycle.ActivityLifecycleInitial
import com.allania.star.initial.networksdk.NetworkSDKInitial
import com.allania.star.initial.orange.OrangeInitial
import com.allania.star.initial.phenix.PhenixInitial
import com.allania.star.initial.router.RouterInitial
import com.allania.star.initial.screen.BroadcastReceiverInitial
import com.allania.star.initial.security.SecurityInitial
import com.allania.star.initial.time.TimeInitial
import com.allania.star.initial.track.TrackInitial
import com.allania.star.sdk.push.agoo.AgooInitial
import com.allania.star.sdk.windvane.WindvaneInitial
import com.allania.star.share.yiupin.newarch.ShareInitial
import com.allania.start.sdk.customer.QiyuSdkInitial

import java.util.PriorityQueue

class InitialManager{
    companion object {
        @JvmField
        val mInitializerQueue = PriorityQueue<InitialTask>()
        @JvmField
        var mCurProcessName = ""
        /**
         * Registration order does not set run order; only each task's priority does, through
         * InitialTask.compareTo.
         */
        init {
            register(BroadcastReceiverInitial())
            register(ShareInitial())
            register(AccsInitial())
            register(ApmInitial())
            register(ContainerInitial())
            register(WindvaneInitial())
            register(ExceptionCatchInitial())
            register(RouterInitial())
            register(SecurityInitial())
            register(QiyuSdkInitial())
            register(AgooInitial())
            register(TimeInitial())
            register(PhenixInitial())
            register(ImagePipelineInitial())
            register(AppCompatInitial())
            register(TrackInitial())
            register(PushSdkInitial())
            register(OrangeInitial())
            register(ImageSdkInitial())
            register(NetworkSDKInitial())
            register(AUSInitial())
            register(ActivityLifecycleInitial())
            register(PermissionInitial())
            register(ConfigInitial())
            register(AESInitial())
            register(DatabaseInitial())
            register(TLogInitial())
            register(CrashInitial())
        }
        @JvmStatic
        fun register(initializer: IInitializer){
            initializer.loadInQueue(mInitializerQueue)
        }
        @JvmStatic
        fun initial(currentProcessName: String) {
            mCurProcessName = currentProcessName
            while (!mInitializerQueue.isEmpty()) {
                val task = mInitializerQueue.poll()
                // With no privacy consent nothing runs; without required permissions only tasks
                // whose extraRule is exactly "isNoNeedPermissionCheck" may run. A blocked task is
                // re-added and the loop ends, so it and every task behind it wait for the next
                // initial call, even tasks that would pass.
                if (!isPrivacyAgreed() || (!AppHelper.isNecessaryPermissionGranted() && task.extraRule != "isNoNeedPermissionCheck")) {
                    mInitializerQueue.add(task)
                    break
                }
                // init runs once per matching entry: processName ["main", "initial_all_process"]
                // in process "main" calls it twice, and with no match the already-polled task is
                // simply dropped.
                for (s in task.processName) {
                    if (s == mCurProcessName || s == "initial_all_process") {
                        task.initializer.init(mCurProcessName)
                    }
                }
            }
        }
    }
}
