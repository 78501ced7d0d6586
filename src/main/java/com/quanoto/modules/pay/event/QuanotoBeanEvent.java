/*
 * Defines an event posted on the application's shared event bus. It carries an operation type and,
 * optionally, a goods credits detail view. The two static postEvent helpers create, fill and post
 * the event in one call.
 */
package com.quanoto.modules.pay.event;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.pay.model.AppOrderFormGoodsCreditsDetailView;
import com.allania.star.facade.common.event.BaseEvent;

public class QuanotoBeanEvent extends BaseEvent {
    /**
     * A fixed serial version keeps serialized events matching this class.
     */
    private static final long serialVersionUID = 4698611380923401349L;

    public AppOrderFormGoodsCreditsDetailView getAppOrderFormGoodsCreditsDetailView() {
        return appOrderFormGoodsCreditsDetailView;
    }

    public void setAppOrderFormGoodsCreditsDetailView(AppOrderFormGoodsCreditsDetailView appOrderFormGoodsCreditsDetailView) {
        this.appOrderFormGoodsCreditsDetailView = appOrderFormGoodsCreditsDetailView;
    }

    private AppOrderFormGoodsCreditsDetailView appOrderFormGoodsCreditsDetailView;

    /**
     * Only the operation type is set, so the credits detail view stays null and subscribers must
     * check it.
     */
    public static void postEvent(int optType) {
        QuanotoBeanEvent event = new QuanotoBeanEvent();
        event.setOptType(optType);
        HTApplication.getEventBus().post(event);
    }

    public static void postEvent(int optType,AppOrderFormGoodsCreditsDetailView appOrderFormGoodsCreditsDetailView) {
        QuanotoBeanEvent event = new QuanotoBeanEvent();
        event.setOptType(optType);
        event.setAppOrderFormGoodsCreditsDetailView(appOrderFormGoodsCreditsDetailView);
        HTApplication.getEventBus().post(event);
    }
}
