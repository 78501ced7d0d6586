/* Stand-in for com.taobao.aranger.core.ipc.provider.ClientServiceProvider (ARanger IPC, not served to this build): this process's client service
 * binder; no ARanger service runs here, so there is none. */
package com.taobao.aranger.core.ipc.provider;

import android.os.IBinder;

public class ClientServiceProvider {
    public static IBinder getClientService() { return null; }
}
