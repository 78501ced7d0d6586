/*
 * Contract between the Weex bridge and its host screen: getters report which URL to load and
 * whether from assets, setters pass page and window settings back.
 */
package com.quanoto.modules.weex;

import java.util.Map;

public interface IWeexBridgerListener {

    void setSPMPageName(String spmPageName);

    String getWeexUrl();

    boolean isUsingAssetFile();

    void setJumpAttributes(Map<String, String> linkParams);

    void setStatisticPageType(String url, Map<String, String> keyPages);

    void setWindowSoftInputMode(int type);

}
