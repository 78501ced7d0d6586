package com.allania.base.service.push.model;

import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * A push message built outside the push SDK (customer-service messages), with the SDK's
 * PushMessageBody properties; PushBizServiceImpl turns it into a PushMessageBody through JSON.
 */
public class PushMessageBodyMirror extends PushMessageBody {
    private static final long serialVersionUID = 1L;
}
