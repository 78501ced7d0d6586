package app.weex4;

import com.allania.star.config.yiupin.db.table.WxBundle;

/**
 * Told how loading a Weex bundle ended: the cached bundle record, or that it failed.
 */
public interface LoadCallback {
    void onSuccess(WxBundle wxBundle);

    void onFailure();
}
