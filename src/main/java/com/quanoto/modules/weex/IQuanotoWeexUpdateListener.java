package com.quanoto.modules.weex;

import com.allania.star.config.yiupin.db.table.WxBundle;

/**
 * Told how loading or updating a Weex bundle ended.
 */
public interface IQuanotoWeexUpdateListener {
    void onLoadSuccess(WxBundle weexBundle);

    void onLoadFail();
}
