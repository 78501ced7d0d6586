package com.quanoto.modules.authentication.delegate;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.NetConfig;

public class CertificatedNameManager extends BaseManager {
    /**
     * The two upload URLs differ only in authSource, 1 or 2.
     */
    public static final String ID_CARD_IMAGE_UPLOAD_NORMAL = NetConfig.sSpHost + "/api/user/nameAuth/image?authSource=1";
    public static final String ID_CARD_IMAGE_UPLOAD_SHOP = NetConfig.sSpHost + "/api/user/nameAuth/image?authSource=2";
}
