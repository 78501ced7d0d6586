package sign;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The signature is the lowercase MD5 hex of the parameters sorted by key (key=value, no separator) plus the key. */
public class SignUtilsTest {
    @Test
    public void signsSortedParamsWithKey() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // md5("a=1b=2key")
        assertEquals("ca002aadab0f05ebc6718769c5fc0db9", SignUtils.sign(params, "key"));
    }
}
