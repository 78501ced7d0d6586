package cleaner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag renames to apply while cleaning, from a tag name to the name it gets; none by default.
 */
public final class CleanTransforms {
    public final Map<String, String> renames = new LinkedHashMap<>();
}
