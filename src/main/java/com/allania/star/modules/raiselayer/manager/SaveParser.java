package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.SimpleResponseParser;

// 解析保存结果
public final class SaveParser extends SimpleResponseParser<Void> {

    /**
     * The response body is not read, so success always carries null data.
     */
    @Override
    public Void parseBody(String bodyJson) {
        return null;
    }
}
