/*
 * Command listener that passes the raw command message, unchanged, to setNickname on the
 * SessionSetter service obtained from ServiceRouter.
 */
package com.allania.star.biz.notification.cmd.impl;

import app.bridge3.SessionSetter;
import app.notification.command.CommandListener;
import service.ServiceRouter;

/**
 * 将指令数据交给SessionSetter.setNickname
 */
public final class ClearDbValueCmdListener implements CommandListener {

    @Override
    public final void handle(String message) throws Exception {
        ServiceRouter.getService(SessionSetter.class).setNickname(message);
    }
}
