/*
 * One route call, run synchronously to produce a GaiaResponse.
 */
package com.quanoto.core.center.gaia;

/**
 * 路由调用Call对象（约定好调用方式和结果）
 */
public interface GaiaCall {

    GaiaResponse enqueueSync();

}
