/*
 * A serializable holder of page-level UI test switches, each a public int. An instance made with
 * the default constructor starts every switch at UI_SWITCH_NEW (1).
 */
package com.allania.star.config.yiupin.abtest;

import java.io.Serializable;

/**
 * app页面UI ABTest开关配置
 */
public class UIABTestConfigModel implements Serializable {

    private static final long serialVersionUID = 4124046385471458155L;


    /**
     * The only switch value named here; other ints are stored without any check.
     */
    public static final int UI_SWITCH_NEW = 1;

    public int appHomeAbtestSwitch = UI_SWITCH_NEW;

    public int appSearchBarAbtestSwitch = UI_SWITCH_NEW;

    public int appSearchListAbtestSwitch = UI_SWITCH_NEW;

    public int appSearchNavAbtestSwitch = UI_SWITCH_NEW;

    public int cart420AbTest = UI_SWITCH_NEW;

    public int appCartAbtestSwitch = UI_SWITCH_NEW;

    public int appGoodsDetailAbtestSwitch = UI_SWITCH_NEW;

}
