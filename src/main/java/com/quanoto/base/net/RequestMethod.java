package com.quanoto.base.net;

import java.io.Serializable;

/**
 * One entry of the "require_deviceId_url_list" setting: a request that must carry the device id.
 */
public class RequestMethod implements Serializable {
}
