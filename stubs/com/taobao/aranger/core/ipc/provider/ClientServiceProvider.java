/* Stand-in for com.taobao.aranger.core.ipc.provider.ClientServiceProvider (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.ipc.provider;

public class ClientServiceProvider {
    public static Object getClientService() { return null; }
}
