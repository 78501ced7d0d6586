/*
 * Placeholder loader type with no state and an empty constructor.
 */
package com.taobao.android.remoteso;

public class EmptyLoaderImpl {

    public EmptyLoaderImpl() {

    }

}
