package com.quanoto.modules.net;

/**
 * 解析返回的 response body 使用的解析器，给不需要解析返回的 response body 使用
 *
 */
public final class NullResponseParser extends SimpleResponseParser<Object> {

    /**
     * Always null, whatever the body holds, so callers get no parsed model.
     */
    @Override
    public final Object parseBody(String response) throws Exception {
        return null;
    }
}
