package com.allania.star.personalcenter.modules.personal;

import app.util.AppHelper;
import com.quanoto.base.service.PersonalService;

/**
 * PersonalService impl
 *
 */
public class PersonalServiceImpl implements PersonalService {
    @Override
    public void clearCache() {
        // Empties the same key PersonalCenterParser writes each parsed response to.
        AppHelper.saveString("personal_center_cache", "");
    }
}
