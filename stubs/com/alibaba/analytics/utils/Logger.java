/* Stand-in for com.alibaba.analytics.utils.Logger (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.utils;

public class Logger {
}
