/*
 * Returning true makes ShareBuilder.share skip the ShareManager call.
 */
package app.share.core;

import com.quanoto.modules.share.core.model.ShareMeta;

public interface ShareInterceptor {
    boolean onIntercept(int channel, ShareMeta.BaseShareData data);
}
