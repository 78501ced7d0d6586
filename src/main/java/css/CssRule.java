package css;

import java.util.ArrayList;
import java.util.List;

import text.html.HtmlRenderer;

/**
 * One CSS rule: the selector chains it matches (each from the element up through its parents)
 * and the property changes it makes.
 */
public final class CssRule {
    public final List<List<CssRules.NodeSelector>> selectors = new ArrayList<>();
    public final List<CssRules.StyleMutator> mutators = new ArrayList<>();
    public final HtmlRenderer owner;

    public CssRule(HtmlRenderer owner) {
        this.owner = owner;
    }
}
