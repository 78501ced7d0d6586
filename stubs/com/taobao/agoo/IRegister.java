/* Stand-in for com.taobao.agoo.IRegister (Alibaba ACCS/Agoo push SDK, not served to this build): the result callback of a push registration. */
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errorCode, String errorMsg);
}
