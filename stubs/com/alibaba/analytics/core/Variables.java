/* Stand-in for com.alibaba.analytics.core.Variables (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core;
import android.content.Context;

public class Variables {
    public static Variables s_instance = new Variables();
    public Context mContext;
    
}
