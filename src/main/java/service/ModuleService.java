/*
 * Bridge service contract for visibility, enabled state and priority, plus a refresh hook.
 */
package service;

public interface ModuleService extends BridgeService {

    boolean isVisible();

    boolean isEnabled();

    int getPriority();

    void refresh();
}
