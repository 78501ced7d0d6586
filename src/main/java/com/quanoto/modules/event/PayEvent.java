/*
 * An event-bus message that carries the results of a purchase-limit check. The static sender
 * builds an event with operation type 4, attaches the given list and posts it on the application's
 * bus; subscribers read the results through the getter.
 */
package com.quanoto.modules.event;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.pay.model.AppCheckLimitRegion;
import com.allania.star.facade.common.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class PayEvent extends BaseEvent implements Serializable {
    private static final long serialVersionUID = 2343675211279299426L;

    /**
     * Stays null until the setter runs; the setter stores the reference it is given, null
     * included.
     */
    private List<AppCheckLimitRegion> checkLimitResults = null;

    public List<AppCheckLimitRegion> getCheckLimitResults() {
        return checkLimitResults;
    }

    public void setCheckLimitResults(List<AppCheckLimitRegion> checkLimitResults) {
        this.checkLimitResults = checkLimitResults;
    }

    /**
     * 发送携带限购校验结果的支付事件
     */
    public static void sendOrderCompartLimiEvent(List<AppCheckLimitRegion> checkLimitResults) {
        PayEvent e = new PayEvent();
        e.setOptType(4);
        e.setCheckLimitResults(checkLimitResults);
        HTApplication.getEventBus().post(e);
    }
}
