package com.allania.start.sdk.customer.qiyu.util;

import com.quanoto.base.service.IService;

/**
 * Registered with the ServiceManager beside KulaStartQiyuServiceImpl; no caller asks it for more
 * than being a service.
 */
public final class QiyuManager implements IService {
}
