/*
 * Service contract, extending IService, for launching customer service with a button id, source
 * and Serializable extras, setting its app key and login state, and querying screen presence and
 * unread count.
 */
package com.allania.base.service.qiyu;

import android.app.Activity;
import android.content.Context;

import com.quanoto.base.service.IService;

import java.io.Serializable;

public interface IKulaStartQiyuService extends IService {
    void LaunchCustomer(Context context, String button_id, int source, Serializable map);

    void setQiyuEnvironment(Context context, String qiyuAppKey);

    void setUserInfo(boolean isLogin, String term);

    /**
     * 判断是否在七鱼客服界面
     */
    boolean isInCustomerService(Activity activity);

    /**
     * 获取用户未读消息数量
     */
    int getUnreadMsgCount();
}
