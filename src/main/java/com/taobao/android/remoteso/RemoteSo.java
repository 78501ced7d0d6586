/*
 * Holds a shared placeholder loader and builds one placeholder fetcher when the class initializes.
 */
package com.taobao.android.remoteso;

public final class RemoteSo {

    public static volatile EmptyLoaderImpl loader = new EmptyLoaderImpl();

    static {
        new EmptyFetcherImpl();
    }

}
