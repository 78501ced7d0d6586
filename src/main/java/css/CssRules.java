/*
 * Turns CSS text into CssRule objects for the HTML renderer. parse splits a sheet into blocks, and
 * each comma-separated selector becomes a matcher chain through parseSelector and simpleSelector.
 * parseDeclarations and mutatorFor turn each known property into a StyleMutator closed over its
 * parsed value. parseDeclarations and parseValue are also public for single declaration blocks and
 * single values.
 */
package css;

import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cleaner.ElementNode;
import text.html.HtmlRenderer;

/**
 * Reads the simple CSS that HTML content carries: selectors by tag, .class and #id, chained by
 * spaces (each further selector must match the parent), and the display, font-weight,
 * font-style, font-size, text-align, margin-bottom and margin-left properties.
 */
public final class CssRules {

    private CssRules() {
    }

    public interface NodeSelector {
        boolean matches(ElementNode node);
    }

    /**
     * Every mutator built here ignores the owner argument and returns the result of changing the
     * given Style.
     */
    public interface StyleMutator {
        Style mutate(Style style, HtmlRenderer owner);
    }

    /** The rules of a style sheet, such as the text of a style tag. */
    public static List<CssRule> parse(String css, HtmlRenderer owner) {
        List<CssRule> rules = new ArrayList<>();
        // Null CSS gives an empty list.
        if (css == null) {
            return rules;
        }
        // Comments are stripped first, across lines and non-greedily, so a brace inside a comment
        // can't open or close a rule.
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int index = 0;
        while (index < text.length()) {
            // A rule runs from the current index to the first '}' after the next '{'. Trailing
            // text without a complete block ends the loop and is ignored.
            int open = text.indexOf('{', index);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                break;
            }
            CssRule rule = new CssRule(owner);
            // Example: "h1, .note { font-weight: bold; color: red }" gives two selector chains and
            // one mutator, since color has none.
            for (String selector : text.substring(index, open).split(",")) {
                List<NodeSelector> chain = parseSelector(selector.trim());
                if (!chain.isEmpty()) {
                    rule.selectors.add(chain);
                }
            }
            rule.mutators.addAll(parseDeclarations(text.substring(open + 1, close)));
            // A block with no usable selector or no known property is dropped.
            if (!rule.selectors.isEmpty() && !rule.mutators.isEmpty()) {
                rules.add(rule);
            }
            index = close + 1;
        }
        return rules;
    }

    /** The property changes of a declaration block, such as a style attribute. */
    public static List<StyleMutator> parseDeclarations(String declarations) {
        List<StyleMutator> mutators = new ArrayList<>();
        if (declarations == null) {
            return mutators;
        }
        for (String declaration : declarations.split(";")) {
            int colon = declaration.indexOf(':');
            // Skips pieces with no colon or with the colon first, such as the empty piece after a
            // trailing semicolon.
            if (colon <= 0) {
                continue;
            }
            // Both sides are lowercased, so "Font-Weight: BOLD" still matches. An unknown property
            // or value gives null and is skipped.
            StyleMutator mutator = mutatorFor(declaration.substring(0, colon).trim().toLowerCase(Locale.US),
                    declaration.substring(colon + 1).trim().toLowerCase(Locale.US));
            if (mutator != null) {
                mutators.add(mutator);
            }
        }
        return mutators;
    }

    private static List<NodeSelector> parseSelector(String selector) {
        List<NodeSelector> chain = new ArrayList<>();
        if (selector.isEmpty()) {
            return chain;
        }
        // Parts are added last first, so "ul li.item" gives [li.item, ul]: the chain starts with
        // the element itself.
        List<String> parts = new ArrayList<>(Arrays.asList(selector.split("\\s+")));
        for (int i = parts.size() - 1; i >= 0; i--) {
            chain.add(simpleSelector(parts.get(i)));
        }
        return chain;
    }

    private static NodeSelector simpleSelector(String part) {
        // An id selector checks only the id attribute. All text after '#' is taken as the id.
        if (part.startsWith("#")) {
            final String id = part.substring(1);
            return node -> node != null && id.equals(node.getAttribute("id"));
        }
        int dot = part.indexOf('.');
        final String tag = dot < 0 ? part : part.substring(0, dot);
        final String cls = dot < 0 ? null : part.substring(dot + 1);
        return node -> {
            if (node == null) {
                return false;
            }
            // An empty tag (".note") or "*" matches any element name. Tag names compare ignoring
            // case.
            if (!tag.isEmpty() && !"*".equals(tag) && !tag.equalsIgnoreCase(node.getName())) {
                return false;
            }
            if (cls == null) {
                return true;
            }
            String classes = node.getAttribute("class");
            // The class must equal one whitespace-separated entry of the class attribute,
            // comparing case.
            return classes != null && Arrays.asList(classes.trim().split("\\s+")).contains(cls);
        };
    }

    private static StyleMutator mutatorFor(String property, String value) {
        switch (property) {
            case "display":
                if ("block".equals(value)) return (s, o) -> s.d(Style.DisplayStyle.BLOCK);
                if ("inline".equals(value)) return (s, o) -> s.d(Style.DisplayStyle.INLINE);
                return null;
            case "font-weight":
                // Weights 600 to 900 count as bold. Other numbers give null.
                if ("bold".equals(value) || value.matches("[6-9]00")) return (s, o) -> s.h(Style.FontWeight.BOLD);
                if ("normal".equals(value)) return (s, o) -> s.h(Style.FontWeight.NORMAL);
                return null;
            case "font-style":
                if ("italic".equals(value) || "oblique".equals(value)) return (s, o) -> s.g(Style.FontStyle.ITALIC);
                if ("normal".equals(value)) return (s, o) -> s.g(Style.FontStyle.NORMAL);
                return null;
            case "text-align":
                if ("center".equals(value)) return (s, o) -> s.m(Style.TextAlignment.CENTER);
                if ("right".equals(value)) return (s, o) -> s.m(Style.TextAlignment.RIGHT);
                if ("left".equals(value)) return (s, o) -> s.m(Style.TextAlignment.LEFT);
                return null;
            case "font-size": {
                // An unparseable size or margin drops the declaration.
                final StyleValue size = parseValue(value);
                return size == null ? null : (s, o) -> s.f(size);
            }
            case "margin-bottom": {
                final StyleValue margin = parseValue(value);
                return margin == null ? null : (s, o) -> s.i(margin);
            }
            case "margin-left": {
                final StyleValue margin = parseValue(value);
                return margin == null ? null : (s, o) -> s.j(margin);
            }
            default:
                return null;
        }
    }

    /** 12px, 1.5em or 120%; null for anything else. */
    public static StyleValue parseValue(String value) {
        try {
            if (value.endsWith("px")) {
                return new StyleValue(Float.parseFloat(value.substring(0, value.length() - 2).trim()), StyleValue.Unit.PX);
            }
            if (value.endsWith("em")) {
                return new StyleValue(Float.parseFloat(value.substring(0, value.length() - 2).trim()), StyleValue.Unit.EM);
            }
            if (value.endsWith("%")) {
                // A percentage becomes ems divided by 100, so "120%" gives 1.2 em.
                return new StyleValue(Float.parseFloat(value.substring(0, value.length() - 1).trim()) / 100f, StyleValue.Unit.EM);
            }
        } catch (NumberFormatException e) {
            // A non-numeric number part, such as "abcpx", gives null.
            return null;
        }
        // Other units and keywords, such as "1pt" or "large", give null.
        return null;
    }
}
