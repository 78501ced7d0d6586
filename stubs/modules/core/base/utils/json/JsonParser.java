/* Stand-in for modules.core.base.utils.json.JsonParser (the maker's JSON helper, not in the tree): parses JSON text into a map through the fastjson stand-in. */
package modules.core.base.utils.json;

import com.alibaba.fastjson.JSON;
import java.util.Map;

public final class JsonParser {
    private JsonParser() { }

    /** The JSON object in text as a map; null for empty text. */
    public static Map<String, Object> parse(String text) {
        return JSON.parseObject(text);
    }
}
