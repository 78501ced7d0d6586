/*
 * Deprecated, empty final class that implements BridgeService and declares no members.
 */
package com.allania.start.sdk.customer.qiyu.util;

import service.BridgeService;

@Deprecated
public final class LegacyQiyuStub implements BridgeService {
}
