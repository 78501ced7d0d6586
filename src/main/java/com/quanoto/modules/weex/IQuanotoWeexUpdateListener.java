package com.quanoto.modules.weex;

/**
 * Marker interface with no methods.
 */
public interface IQuanotoWeexUpdateListener {
}
