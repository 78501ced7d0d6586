package service;

/**
 * Marker for the services that {@link ServiceRouter} registers and hands out by interface.
 */
public interface BridgeService {
}
