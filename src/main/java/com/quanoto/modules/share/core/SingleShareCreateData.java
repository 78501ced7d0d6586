/*
 * Both default hooks return null, so a subclass must override at least one for addData to store
 * data.
 */
package com.quanoto.modules.share.core;

import com.quanoto.modules.share.core.model.ShareMeta;

public class SingleShareCreateData extends ShareCreateData {
    public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData) {
        return null;
    }

    public ShareMeta.BaseShareData createByTarget(int targetFlag) {
        return null;
    }
}
