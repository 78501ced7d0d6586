package feature;

import com.quanoto.base.service.PersonalService;
import com.quanoto.base.service.ServiceManager;

import service.ClearableService;

/**
 * Cache clearing for the bridge registry, done by the personal-center service.
 */
public final class FeatureBridgeService implements ClearableService {

    @Override
    public void clearCache() {
        ServiceManager.getService(PersonalService.class).clearCache();
    }
}
