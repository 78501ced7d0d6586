/*
 * Wraps the raw response text unchanged in a QuanotoResponse with code 0, so the string reaches
 * the caller without further parsing.
 */
package app.weex4;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.ResponseParser;

public final class ResultParser extends ResponseParser<String> {
    @Override
    public final QuanotoResponse<String> parse(final String result) throws Exception {
        final QuanotoResponse<String> parseResult;
        parseResult = new QuanotoResponse<>();
        parseResult.mCode = 0;
        parseResult.mResult = result;
        return parseResult;
    }
}
