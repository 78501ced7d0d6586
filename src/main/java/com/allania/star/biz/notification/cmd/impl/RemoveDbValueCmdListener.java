/*
 * Command listener that passes the raw command message, unchanged, to setSessionId on the
 * SessionSetter service from ServiceRouter; unlike the other handlers, it declares no checked
 * exception.
 */
package com.allania.star.biz.notification.cmd.impl;

import app.bridge3.SessionSetter;
import app.notification.command.CommandListener;
import service.ServiceRouter;

/**
 * 将指令数据交给SessionSetter.setSessionId
 */
public final class RemoveDbValueCmdListener implements CommandListener {


    @Override
    public final void handle(String message) {
        ServiceRouter.getService(SessionSetter.class).setSessionId(message);
    }
}
