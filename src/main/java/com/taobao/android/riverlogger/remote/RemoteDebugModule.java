/*
 * Declares a module type that extends MUSModule and adds no members.
 */
package com.taobao.android.riverlogger.remote;

import com.taobao.android.weex_framework.module.MUSModule;

final public class RemoteDebugModule extends MUSModule {

}
