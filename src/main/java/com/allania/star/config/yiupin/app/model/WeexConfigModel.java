/*
 * Adds nothing beyond a distinct class and serialVersionUID, so the inherited checkSwitch alone
 * decides its state.
 */
package com.allania.star.config.yiupin.app.model;

/**
 * @description Weex页面配置,WeexConfigModel 依赖于{@link BaseConfigModel}
 */
public class WeexConfigModel extends BaseConfigModel {
    private static final long serialVersionUID = 972702072009866758L;

}
