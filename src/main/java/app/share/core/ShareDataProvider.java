/*
 * Both hooks return null, so ShareBuilder.prepare stores nothing unless a subclass overrides them.
 */
package app.share.core;

import com.quanoto.modules.share.core.model.ShareMeta;

public class ShareDataProvider extends ShareDataProviderBase {
    public ShareMeta.BaseShareData getExtraData(final ShareMeta.BaseShareData baseShareData) {
        return null;
    }

    public ShareMeta.BaseShareData getDetailData(final int n) {
        return null;
    }
}
