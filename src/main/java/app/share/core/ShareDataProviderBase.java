package app.share.core;

import com.quanoto.modules.share.core.model.ShareMeta;

/**
 * Supplies the data of a share that ShareBuilder.prepare reads: the detail for a sub-source, then
 * the extra data derived from it.
 */
public abstract class ShareDataProviderBase {
    public abstract ShareMeta.BaseShareData getDetailData(int subSource);

    public abstract ShareMeta.BaseShareData getExtraData(ShareMeta.BaseShareData baseShareData);
}
