/*
 * Holds the bottom-tab icon configuration and fetches its raw JSON from the remote resource
 * service. requestRemoteConfig asks for the shopkeeper nav-tab key as a plain string and passes
 * the response text straight to MainManager.saveTabConfig. No parsing happens in this class.
 */
package com.quanoto.modules.main.model.tab;

import com.quanoto.modules.main.manager.MainManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.platform.core.base.service.config.ResourceConfig;
import lib.platform.core.base.service.request.RequestBuilder;
import lib.platform.core.base.service.request.RequestType;

public class HomeBottomTabModel implements Serializable {

    public static final String JSON_NAV_TABS = "navTabView";
    /**
     * Fixed serialVersionUID values keep serialized instances readable across builds. Changing one
     * makes data serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = -3910294716172483703L;

    public List<IconModel> shopOwnerIcons;

    public static class IconModel implements Serializable {

        public static final long serialVersionUID = -1852175444408376016L;

        /**
         * 标题
         */
        public String title;
        /**
         * 未选中时图片
         */
        public String inactiveImg;
        /**
         * 选中时图片
         */
        public String activeImg;
        /**
         * tab类型
         */
        public int tabType;
        /**
         * 不显示红点时 值为true
         */
        public boolean hideRedPoint;

        /**
         * 跳转链接
         */
        public String jumpLink;
    }

    public static void requestRemoteConfig() {
        ResourceConfig.Listener param = new ResourceConfig.Listener() {

            @Override
            public void onSuccess(String responseData) {
                MainManager.INSTANCE.saveTabConfig(responseData);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Only a 500 saves null in place of the config. Every other failure code does
                // nothing here, so whatever was saved before stays.
                if (errorCode == 500) {
                    MainManager.INSTANCE.saveTabConfig(null);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("key", "/shopkeeper/" + JSON_NAV_TABS);
        Map<String, String> extParams = new HashMap<>();
        // Asks the callback layer for the response as a raw string, which is the form onSuccess
        // passes to saveTabConfig.
        extParams.put("ext_type_callback", "string");
        RequestBuilder builder = new RequestBuilder();
        builder.setType(RequestType.DEFAULT);
        builder.setVersion(1);
        builder.setPath("/api/resources");
        builder.params = params;
        builder.extParams = extParams;
        builder.setCallback(new ResourceConfig.ResponseCallback(param));
        builder.build().execute();
    }


}
