/*
 * Settings a Weex page host exposes: its URL, jump attributes, soft-input mode, statistics page
 * type and page name, and whether it loads from an asset file.
 */
package app.weex4;

import java.util.Map;

public interface WeexPageConfig {

    String getWeexUrl();

    void setJumpAttributes(Map<String, String> weexInitParams);

    void setWindowSoftInputMode(int  SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    void setStatisticPageType(String PAGE_TYPE_ABTEST, Map<String, String> weexInitParams);

    void setSPMPageName(String PAGE_NAME_ABTEST);

    boolean isUsingAssetFile();
}
