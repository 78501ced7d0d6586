/* Stand-in for com.taobao.application.common.IAppPreferences (Alibaba-family SDK, not served to this build): the APM's view
 * of the app's state; DEFAULT is the one used when the APM does not run. */
package com.taobao.application.common;

public interface IAppPreferences {
    IAppPreferences DEFAULT = new IAppPreferences() { };
}
