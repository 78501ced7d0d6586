/* Stand-in for com.taobao.application.common.IAppPreferences (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.application.common;

public interface IAppPreferences {
    String DEFAULT = "DEFAULT";
}
