/*
 * A body maps to true only when it is exactly "true"; null, "TRUE" or " true" all give false.
 */
package user.account;

import com.quanoto.modules.net.SimpleResponseParser;

public final class BooleanParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        return "true".equals(body);
    }
}
