package setting;

import service.BridgeService;

/**
 * Told when the remote switch for injecting JS into web pages changes.
 */
public interface SwitchChangeListener extends BridgeService {

    void onJsInjectSwitchChanged(boolean open);
}
