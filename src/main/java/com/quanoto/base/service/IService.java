package com.quanoto.base.service;

/**
 * {@link IService} service manager中的interface顶层，所有接口interface都extends
 * {@link IService}
 */
public interface IService {
}
