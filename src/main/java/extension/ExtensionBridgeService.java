package extension;

import service.BridgeService;

/**
 * Registered with {@link service.ServiceRouter}; declares no bridge interface of its own, so the
 * router maps nothing to it.
 */
public final class ExtensionBridgeService implements BridgeService {
}
