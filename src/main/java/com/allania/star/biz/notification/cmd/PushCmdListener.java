/*
 * Handler for one push command; it receives the command's data string and may throw.
 */
package com.allania.star.biz.notification.cmd;

/**
 * 推送指令监听器接口
 */
public interface PushCmdListener {
    void onCommandReceived(String pushData) throws Exception;
}
