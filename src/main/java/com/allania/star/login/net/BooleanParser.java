/*
 * Gives true only for a body exactly equal to "true"; any other body, including null, gives false.
 */
package com.allania.star.login.net;

import com.quanoto.modules.net.QuanotoSimpleParser;

public class BooleanParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String body) throws Exception {
        return Boolean.valueOf("true".equals(body));
    }
}
