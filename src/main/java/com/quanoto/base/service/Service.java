package com.quanoto.base.service;

/**
 * A service that screens fetch from {@link ServiceManager} and cast to its implementation.
 */
public interface Service extends IService {
}
