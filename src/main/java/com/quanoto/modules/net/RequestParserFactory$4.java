package com.quanoto.modules.net;

/**
 * Parser that ignores the response text and always yields null.
 */
public class RequestParserFactory$4 extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String response) throws Exception {
        return null;
    }
}
