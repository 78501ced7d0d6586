/*
 * Per-render state shared by the handlers: a stack of span actions waiting to be applied, the
 * collected CSS rules, and a per-element cache of matched rules. applyStyles fills the cache the
 * first time a node is looked up. It then folds each matched rule's mutators over a base style.
 */
package text.html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import cleaner.ElementNode;

import css.CssRule;
import css.CssRules;

import net.nightwhistler.htmlspanner.style.Style;

public final class SpanStack {

    public Stack<SpanAction> pendingSpans;
    public HashSet<CssRule> styleRules;

    public HashMap<ElementNode, List<CssRule>> matchedRules;

    public SpanStack() {
        this.pendingSpans = new Stack<>();
        this.styleRules = new HashSet<CssRule>();
        this.matchedRules = new HashMap<ElementNode, List<CssRule>>();
    }

    /**
     * Ignores empty or inverted ranges; for example, (5, 5) or (7, 3) queues nothing.
     */
    public final void pushSpan(Object span, int start, int end) {
        if (end > start) {
            pendingSpans.push(new SpanEntry(span, start, end));
        }
    }

    public final Style applyStyles(ElementNode node, Style baseStyle) {


        // Matches are computed only once per node, so rules added to styleRules after that are
        // never considered for the node.
        if (!matchedRules.containsKey(node)) {

            node.getName();

            node.getAttribute("id");
            node.getAttribute("class");

            List<CssRule> matched = new ArrayList<CssRule>();

            // A rule matches when one of its selector chains matches the node and its parents in turn
            for (CssRule rule : styleRules) {
                boolean ruleMatches = false;
                // The first selector in a chain is tested on the node itself, the next on its
                // parent, and so on; an empty chain matches any node.
                for (List<CssRules.NodeSelector> selectorChain : rule.selectors) {
                    boolean chainMatches = true;
                    ElementNode current = node;
                    for (CssRules.NodeSelector selector : selectorChain) {
                        if (!selector.matches(current)) {
                            chainMatches = false;
                            break;
                        }
                        current = current.getParent();
                    }
                    if (chainMatches) {
                        ruleMatches = true;
                        break;
                    }
                }
                if (ruleMatches) {
                    matched.add(rule);
                }
            }

            matched.size();
            matchedRules.put(node, matched);

        }

        Style baseOutputStyle = baseStyle;

        // Rules apply in the order they were matched, which follows HashSet iteration, and each
        // rule's mutators start from the previous rule's output.
        for (CssRule rule : matchedRules.get(node)) {
            Style ruleStyle = baseOutputStyle;
            for (CssRules.StyleMutator mutator : rule.mutators) {
                ruleStyle = mutator.mutate(ruleStyle, rule.owner);
            }
            Objects.toString(baseOutputStyle);
            Objects.toString(ruleStyle);
            baseOutputStyle = ruleStyle;
        }

        return baseOutputStyle;
    }
}
