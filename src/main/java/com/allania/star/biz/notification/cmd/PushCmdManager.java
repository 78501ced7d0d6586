/*
 * Routes push commands to handlers by integer command id. A static registry is filled at class
 * load with handlers for ids 102, 103 and 1002. notifyCmdListener looks up the message's id and
 * passes its data string to the matching handler, skipping messages whose send-range type is 2.
 * Registration is first-come: registering an id a second time keeps the original handler and only
 * shows a toast.
 */
package com.allania.star.biz.notification.cmd;

import android.util.SparseArray;
import android.widget.Toast;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.allania.star.biz.notification.cmd.impl.GetDbValueCmdListener;
import com.allania.star.biz.notification.cmd.impl.WeexBundleCmdListener;
import com.allania.star.biz.notification.cmd.impl.WeexUrlMappingCmdListener;
import com.allania.star.biz.notification.model.TechMessageExtraInfo;

/**
 * 推送指令管理器
 */
public class PushCmdManager {
    public static final SparseArray<PushCmdListener> PUSH_CMD_LISTENER_SPARSE_ARRAY = new SparseArray<>();

    static {
        //WeexUrlMappingCmdListener
        registerCmdListener(102, new WeexUrlMappingCmdListener());

        //WeexBundleCmdListener
        registerCmdListener(103, new WeexBundleCmdListener());

        //GetDbValueCmdListener
        registerCmdListener(1002, new GetDbValueCmdListener()::handle);
    }

    public static void notifyCmdListener(TechMessageExtraInfo extraInfo) {
        if (extraInfo == null) {
            return;
        }
        try {
            if (extraInfo.getSendRangeType() == 2) {
                return;
            }

            int cmdId = extraInfo.getCmdId();
            String cmdData = extraInfo.getCmdData();

            // The toast appears only in the QA build or when the URL flavor is "push"; the debug
            // log below is written in every case.
            if (AppUtils.isQaFlavor() || UrlUtils.FLAVOR.equals("push")) {
                ToastUtils.show("收到Push指令。指令ID=" + cmdId + "，指令内容=" + cmdData, Toast.LENGTH_SHORT);
            }

            AppHelper.d("收到Push指令。指令ID=" + cmdId + "，指令内容=" + cmdData);

            // An id with no registered handler is logged but otherwise ignored.
            PushCmdListener listener = PUSH_CMD_LISTENER_SPARSE_ARRAY.get(cmdId);
            if (listener != null) {
                listener.onCommandReceived(cmdData);
            }
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
    }

    public static void registerCmdListener(int cmdId, PushCmdListener listener) {
        if (PUSH_CMD_LISTENER_SPARSE_ARRAY.get(cmdId) != null) {
            ToastUtils.show("This command id `" + cmdId + "` has been registered before or by others, please check.", Toast.LENGTH_SHORT);
        } else {
            PUSH_CMD_LISTENER_SPARSE_ARRAY.put(cmdId, listener);
        }
    }
}
