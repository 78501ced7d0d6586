/*
 * Declares no methods; implementations are passed to PushSdkManager.init.
 */
package com.allania.star.sdk.push.handler;

public interface IPushConnectionHandler {


}
