/*
 * Lists the customer-service environments, each with a shop name, an app id and an environment
 * code, and looks one up by shop name.
 */
package com.allania.base.service.qiyu.model;

public enum QiyuEnv {

    ONLINE("klzx","YOUR_QIYU_APP_ID",0),

    ONLINE_TEST("klzx","YOUR_QIYU_APP_ID",0),

    DEV("klzx","YOUR_QIYU_APP_ID",2);

    public static final String ENV_DEV = "klzx";
    public static final String ENV_ONLINE_TEST = "klzx";
    public static final String ENV_ONLINE = "klzx";

    private String shopName;
    private String appId;
    private int environment;

    QiyuEnv(String shopName, String appId, int environment) {
        this.shopName = shopName;
        this.appId = appId;
        this.environment = environment;
    }

    /**
     * Matches case-insensitively in declaration order; since every constant shares the same shop
     * name, any match yields ONLINE, while a null or unknown name yields null.
     */
    public static QiyuEnv parse(String env){
        QiyuEnv[] envs = QiyuEnv.values();
        for(QiyuEnv e : envs){
            if(e.shopName.equalsIgnoreCase(env)){
                return e;
            }
        }
        return null;
    }

    public String getAppId() {
        return appId;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getShopName() {
        return shopName;
    }
}
