/*
 * Builds one shared set of UI A/B switches. The constructor reads six switch statuses from
 * YiupinConfigService and starts from the model stored as JSON under the pref_ui_abtest_switch
 * preference, if one is present. It then lays the service statuses over that model through
 * updateUISwitch. Only service statuses of 0 or 1 replace a stored field; any other status leaves
 * the stored or default value as it was. getInstance creates the instance on first use, so these
 * reads happen on that first call.
 */
package com.allania.star.config.yiupin.abtest;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.util.ExceptionUtils;
import com.allania.base.service.config.YiupinConfigService;

/**
 * AB test管理类
 */
public class UIABTestManager {
    public static volatile UIABTestManager mInstance;
    public UIABTestConfigModel mUIABTestConfigModel;

    public UIABTestManager() {
        YiupinConfigService service = ServiceManager.getService(YiupinConfigService.class);
        int homeUISwitcher = service.getHomeUISwitchStatus();
        int searchBarSwitcher = service.getSearchBarSwitchStatus();
        int searchListSwitcher = service.getSearchListSwitchStatus();
        int searchNavSwitcher = service.getSearchNavSwitchStatus();
        int goodsDetailSwitcher = service.getGoodsDetailSwitchStatus();
        int cartUiSwitcher = service.getCartUISwitchStatus();
        String value = AppHelper.getString("pref_ui_abtest_switch", null);
        // With no stored preference the model is still null here, and updateUISwitch creates a
        // fresh one before applying the statuses.
        if(TextUtils.isEmpty(value)){
            updateUISwitch(homeUISwitcher, searchBarSwitcher, searchListSwitcher, searchNavSwitcher,
                    goodsDetailSwitcher, cartUiSwitcher);
            return;
        }
        try {
            // The stored model is parsed first because updateUISwitch only creates a model when
            // the field is null. This way the service statuses are applied on top of the stored
            // values instead of replacing the whole model.
            mUIABTestConfigModel = JSON.parseObject(value, UIABTestConfigModel.class);
            updateUISwitch(homeUISwitcher, searchBarSwitcher, searchListSwitcher, searchNavSwitcher,
                    goodsDetailSwitcher, cartUiSwitcher);
        } catch (Exception e) {
            // When parsing throws, the assignment never happens and the field is still null, so
            // updateUISwitch starts from a new model and the service statuses still apply.
            updateUISwitch(homeUISwitcher, searchBarSwitcher, searchListSwitcher, searchNavSwitcher,
                    goodsDetailSwitcher, cartUiSwitcher);
            ExceptionUtils.printExceptionTrace(e);
        }
    }

    public static UIABTestManager getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once an instance
        // is published, and the second check inside the lock stops two threads from each building
        // one.
        if (mInstance == null) {
            synchronized (UIABTestManager.class) {
                if (mInstance == null) {
                    mInstance = new UIABTestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新UI测试的开关字段
     * 服务端状态 0 映射为本地开关 1，服务端状态 1 映射为本地开关 0，其他值不修改
     */
    public final void updateUISwitch(int homeUISwitcher, int searchBarSwitcher, int searchListSwitcher,
                                int searchNavSwitcher, int goodsDetailSwitcher, int cartUiSwitcher) {
        // Creating the model here lets the method work whether or not a stored preference was
        // parsed.
        if(mUIABTestConfigModel == null) {
            mUIABTestConfigModel = new UIABTestConfigModel();
        }

        // Example: a service status of 0 sets appHomeAbtestSwitch to 1, a status of 1 sets it to
        // 0, and a status such as -1 or 2 keeps the value already in the model.
        if(homeUISwitcher == 0) {
            mUIABTestConfigModel.appHomeAbtestSwitch = 1;
        } else if(1 == homeUISwitcher){
            mUIABTestConfigModel.appHomeAbtestSwitch = 0;
        }

        if(searchBarSwitcher == 0) {
            mUIABTestConfigModel.appSearchBarAbtestSwitch = 1;
        } else if(1 == searchBarSwitcher) {
            mUIABTestConfigModel.appSearchBarAbtestSwitch = 0;
        }

        if(searchListSwitcher == 0) {
            mUIABTestConfigModel.appSearchListAbtestSwitch = 1;
        } else if(1 == searchListSwitcher) {
            mUIABTestConfigModel.appSearchListAbtestSwitch = 0;
        }

        if(searchNavSwitcher == 0) {
            mUIABTestConfigModel.appSearchNavAbtestSwitch = 1;
        } else if(1 == searchNavSwitcher) {
            mUIABTestConfigModel.appSearchNavAbtestSwitch = 0;
        }
        
        if(goodsDetailSwitcher == 0){
            mUIABTestConfigModel.appGoodsDetailAbtestSwitch = 1;
        } else if(1 == goodsDetailSwitcher){
            mUIABTestConfigModel.appGoodsDetailAbtestSwitch = 0;
        }

        // The cart status goes into cart420AbTest with the same inverted 0/1 mapping.
        if(cartUiSwitcher == 0) {
            mUIABTestConfigModel.cart420AbTest = 1;
        } else if(1 == cartUiSwitcher){
            mUIABTestConfigModel.cart420AbTest = 0;
        }
    }
}
