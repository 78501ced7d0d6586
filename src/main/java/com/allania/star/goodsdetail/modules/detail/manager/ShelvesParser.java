package com.allania.star.goodsdetail.modules.detail.manager;

import com.quanoto.modules.net.QuanotoSimpleParser;

/**
 * Parses a shelf change (on or off) response; only the code matters, so the body is dropped.
 */
public class ShelvesParser extends QuanotoSimpleParser<Object> {

    @Override
    public Object onSimpleParse(String rawData) {
        return null;
    }
}
