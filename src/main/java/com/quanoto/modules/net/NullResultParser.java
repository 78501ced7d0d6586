/*
 * Discards every response body and always yields null as the parse result.
 */
package com.quanoto.modules.net;

public class NullResultParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String response) throws Exception {
        return null;
    }
}
