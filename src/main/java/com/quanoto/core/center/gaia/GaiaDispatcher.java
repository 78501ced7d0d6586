package com.quanoto.core.center.gaia;

/**
 * 路由调度类
 */
public final class GaiaDispatcher {
}
