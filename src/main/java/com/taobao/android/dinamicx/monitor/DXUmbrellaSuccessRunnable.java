/*
 * Reports one successful DinamicX operation to the umbrella link log. It builds an argument map
 * from the captured business type, template item and extra parameters. The result is committed
 * only when DXRemoteLog's umbrella implementation holds a log instance.
 */
package com.taobao.android.dinamicx.monitor;

import com.alibaba.android.umbrella.link.UMLinkLogInterface;
import com.taobao.android.dinamicx.DXUmbrellaImpl;
import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.thread.DXMonitorRunnable;

import java.util.Map;

public final class DXUmbrellaSuccessRunnable extends DXMonitorRunnable {
    public final String val$bizType;
    public final DXTemplateItem val$dxTemplateItem;
    public final Map val$extraParam;
    public final String val$featureType;
    public final String val$serviceId;

    public DXUmbrellaSuccessRunnable(String featureType, String serviceId, String bizType, DXTemplateItem dxTemplateItem, Map extraParam) {
        this.val$featureType = featureType;
        this.val$serviceId = serviceId;
        this.val$bizType = bizType;
        this.val$dxTemplateItem = dxTemplateItem;
        this.val$extraParam = extraParam;
    }

    @Override
    public void run() {
        try {
            // The built feature type only goes into the argument map. commitSuccess below receives
            // the raw val$featureType.
            String builtFeatureType = DXRemoteLog.buildFeatureType(this.val$featureType);
            String serviceId = this.val$serviceId;
            String bizType = this.val$bizType;
            Map<String, String> args = DXRemoteLog.createArg(this.val$bizType, builtFeatureType, this.val$serviceId, this.val$dxTemplateItem, this.val$extraParam);
            DXUmbrellaImpl umbrellaImpl = DXRemoteLog.umbrellaImpl;
            String featureType = this.val$featureType;
            UMLinkLogInterface umLogInstance = umbrellaImpl.umLogInstance;
            // Without a log instance the success is dropped silently.
            if (umLogInstance != null) {
                umLogInstance.commitSuccess(featureType, serviceId, "3.0", "DinamicX", bizType, args);
            }
        } catch (Throwable throwable) {
            // Any failure, including a null umbrellaImpl, is printed rather than thrown to the
            // caller.
            throwable.printStackTrace();
        }
    }
}
