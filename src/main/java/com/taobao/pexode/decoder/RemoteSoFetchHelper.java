/*
 * Holds a process-wide flag that AvifDecoder.loadRemoteSo updates after each library load attempt,
 * plus a singleton instance created when its holder class is first used.
 */
package com.taobao.pexode.decoder;

public class RemoteSoFetchHelper {
    public static boolean sRemoteSoLoadSucceess = false;

    public static class Singleton {
        public final static RemoteSoFetchHelper INSTANCE = new RemoteSoFetchHelper();
    }
}
