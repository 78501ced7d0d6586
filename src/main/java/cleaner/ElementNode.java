package cleaner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of cleaned HTML: its tag name, attributes, parent, and children (ElementNode and
 * TextNode, in document order).
 */
public final class ElementNode {
    public final String name;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<Object> children = new ArrayList<>();
    public ElementNode parent;

    public ElementNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The attribute's value, or null; names are matched without case. */
    public String getAttribute(String attributeName) {
        return attributeName == null ? null : attributes.get(attributeName.toLowerCase());
    }

    public ElementNode getParent() {
        return parent;
    }
}
