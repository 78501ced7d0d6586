/*
 * Picks the SharedPreferences for a given name. A custom provider registered with setCustomerSp is
 * asked first, and the app's own private file of that name is used when none is registered or the
 * provider returns null.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceProxy {

    private static final int MAP_INIT_COUNT = 6;
    private static ICustomerSp customerSP;
    private static final String CUSTOMER_SP = "customer_sp";

    public static void setCustomerSp(ICustomerSp iCustomerSp) {
        customerSP = iCustomerSp;
    }

    public static SharedPreferences getSharedPreferences(Context cxt, String preferName) {
        SharedPreferences ret = null;
        if (customerSP != null){
            ret = customerSP.getCustomerSP(preferName);
        }
        if (ret != null){
            return ret;
        }else {
            return getFromLocalProcess(cxt, preferName);
        }
    }



    private static SharedPreferences getFromLocalProcess(Context cxt, String preferName){
        return cxt.getSharedPreferences(preferName, Context.MODE_PRIVATE);
    }
}
