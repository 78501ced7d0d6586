package plugin;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.UpgradeService;

import service.ModuleService;

/**
 * Upgrade state for the bridge registry, read from the upgrade service: visible when a newer
 * version exists, enabled on the Google Play channel (where the app does not upgrade itself),
 * priority is the new version code, refresh starts the upgrade download.
 */
public final class PluginBridgeService implements ModuleService {

    @Override
    public boolean isVisible() {
        return ServiceManager.getService(UpgradeService.class).newVersionExist();
    }

    @Override
    public boolean isEnabled() {
        return ServiceManager.getService(UpgradeService.class).isGoogleChannel();
    }

    @Override
    public int getPriority() {
        return ServiceManager.getService(UpgradeService.class).getNewVersionCode();
    }

    @Override
    public void refresh() {
        ServiceManager.getService(UpgradeService.class).startUpgradeDownloadService();
    }
}
