/*
 * Parses HTML with htmlcleaner, with comments omitted and special entities and Unicode characters
 * translated, then copies the resulting tag tree recursively into ElementNode and TextNode
 * objects. Each new node gets its parent link before its children are built.
 */
package cleaner;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/**
 * Turns any HTML, however broken, into a tree of ElementNode and TextNode, with htmlcleaner
 * doing the parsing. Comments are dropped.
 */
public final class MarkupCleaner {
    public final CleanerOptions options = new CleanerOptions();

    public ElementNode clean(Reader reader, CleanTransforms transforms) throws IOException {
        CleanerProperties properties = new CleanerProperties();
        properties.setOmitComments(true);
        properties.setTranslateSpecialEntities(true);
        properties.setRecognizeUnicodeChars(true);
        TagNode root = new HtmlCleaner(properties).clean(reader);
        return convert(root, null, transforms);
    }

    private ElementNode convert(TagNode tag, ElementNode parent, CleanTransforms transforms) {
        String name = tag.getName();
        // The rename is looked up by the exact parsed name of each tag, and children go through
        // the same transforms in their own recursive call.
        if (transforms != null && transforms.renames.containsKey(name)) {
            name = transforms.renames.get(name);
        }
        ElementNode node = new ElementNode(name);
        node.parent = parent;
        for (Map.Entry<String, String> attribute : tag.getAttributes().entrySet()) {
            // Lowercasing here pairs with getAttribute lowercasing its argument, so lookups match
            // without case.
            node.attributes.put(attribute.getKey().toLowerCase(), attribute.getValue());
        }
        // Only tag and text tokens are copied; any other token type is skipped, and the kept
        // children stay in document order.
        for (BaseToken child : tag.getAllChildren()) {
            if (child instanceof TagNode) {
                node.children.add(convert((TagNode) child, node, transforms));
            } else if (child instanceof ContentNode) {
                node.children.add(new TextNode(((ContentNode) child).getContent()));
            }
        }
        return node;
    }
}
