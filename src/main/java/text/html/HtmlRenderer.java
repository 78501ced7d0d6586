/*
 * Turns an HTML string into Android styled text. render cleans the markup into an element tree and
 * walks it depth-first through appendNode. For each node, the TagHandler chosen by tag name writes
 * text and queues spans on a shared SpanStack. The queued spans are applied only after the whole
 * tree is written. The constructor sets up the cleaner and fills the tag-name table, and each
 * handler gets a reference back to this renderer when it is registered.
 */
package text.html;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Objects;

import cleaner.CleanTransforms;
import cleaner.CleanerOptions;
import cleaner.ElementNode;
import cleaner.MarkupCleaner;
import cleaner.TextNode;

import cleanrules.BuiltinRule;

import handlers.AnchorHandler;
import handlers.FontTagHandler;
import handlers.HeadingHandler;
import handlers.ImgHandler;
import handlers.LineBreakHandler;
import handlers.ListEntryHandler;
import handlers.MonospaceHandler;
import handlers.PreformattedHandler;
import handlers.StyleTagHandler;
import handlers.StyledHandler;
import handlers.SubscriptHandler;
import handlers.SuperscriptHandler;

import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import org.htmlcleaner.HtmlCleanerException;
import org.htmlcleaner.OptionalOutput;

import wrappers.BoxWrapper;
import wrappers.InnerWrapper;
import wrappers.OuterWrapper;

public final class HtmlRenderer {

    public MarkupCleaner cleaner;
    public FontFamilies fonts;
    /**
     * Keyed by the element name exactly as node.getName() returns it; a tag missing here falls
     * back to a plain StyledHandler.
     */
    public HashMap<String, TagHandler> tagHandlers;
    public boolean ignoreWhitespace = true;
    public boolean stripEmptyTags = true;

    /**
     * Writes one element and its subtree into builder, then gives the handler the character range
     * that the element produced.
     */
    public final void appendNode(SpannableStringBuilder builder, ElementNode node, SpanStack spanStack) {
        TagHandler handler = this.tagHandlers.get(node.getName());

        // The fallback is created afresh for each node and has renderer set directly, without
        // going through attach.
        if (handler == null) {
            handler = new StyledHandler();
            handler.renderer = this;
        }

        // Recorded before onOpenTag, so anything the handler writes when the tag opens lies inside
        // the element's range.
        int spanStart = builder.length();

        handler.onOpenTag(node, builder, spanStack);

        // Children are walked only for handlers whose isBlock returns false.
        if (!handler.isBlock()) {
            for (Object child : node.children) {
                if (child instanceof TextNode) {
                    TextNode textNode = (TextNode) child;

                    String textToAppend = HtmlUtils.cleanText(textNode.getContent()
                            .toString(), false);

                    // Whitespace-only text nodes are dropped entirely; for example, a newline and
                    // indent between two tags adds nothing. Any other text is appended untrimmed.
                    if (textToAppend.trim()
                            .length() > 0) {
                        builder.append(textToAppend);
                    }
                    continue;
                }
                if (child instanceof ElementNode) {
                    appendNode(builder, (ElementNode) child, spanStack);
                }
            }
        }

        // Measured after all children, so the range also covers nested output; an empty element
        // gives onCloseTag spanStart equal to spanEnd.
        int spanEnd = builder.length();

        handler.onCloseTag(node, builder, spanStart, spanEnd, spanStack);
    }

    /**
     * Sets up the cleaner so that BuiltinRule is its only rule, then maps each supported tag name
     * to a handler.
     */
    public HtmlRenderer() {

        MarkupCleaner markupCleaner = new MarkupCleaner();
        CleanerOptions props = markupCleaner.options;
        Objects.requireNonNull(props);
        OptionalOutput omit = OptionalOutput.omit;
        OptionalOutput alwaysOutput = OptionalOutput.alwaysOutput;
        props.rulesEnabled = true;
        props.rules.clear();
        props.rules.add(BuiltinRule.INSTANCE);
        props.applyRules(props.rules);

        this.fonts = new FontFamilies();
        this.cleaner = markupCleaner;
        this.tagHandlers = new HashMap<String, TagHandler>();


        // Tags that share a handler share one instance, so changing it affects all four tags.
        StyledHandler italicStyleTagHandler = new StyledHandler(new Style().g(Style.FontStyle.ITALIC));
        registerHandler("i", italicStyleTagHandler);
        registerHandler("em", italicStyleTagHandler);
        registerHandler("cite", italicStyleTagHandler);
        registerHandler("dfn", italicStyleTagHandler);

        StyledHandler boldStyleTagHandler = new StyledHandler(new Style().h(Style.q));
        registerHandler("b", boldStyleTagHandler);
        registerHandler("strong", boldStyleTagHandler);

        StyledHandler paddedBlockHandler = new StyledHandler(new Style()
                .j(new StyleValue(2.0f, StyleValue.Unit.EM)));
        registerHandler("blockquote", paddedBlockHandler);
        registerHandler("ul", paddedBlockHandler);
        registerHandler("ol", paddedBlockHandler);

        StyledHandler monospaceHandler = wrapHandler(new MonospaceHandler());

        registerHandler("tt", monospaceHandler);
        registerHandler("code", monospaceHandler);

        registerHandler("style", new StyleTagHandler());

        StyledHandler lineBreakHandler = wrapHandler(new StyledHandler());
        registerHandler("br", new LineBreakHandler(lineBreakHandler));

        StyledHandler paragraphHandler = new StyledHandler(new Style()
                .d(Style.DisplayStyle.BLOCK)
                .i(new StyleValue(1.0f, StyleValue.Unit.EM)));

        // p, div and span get the wrapper pair from wrapHandler inside a BoxWrapper; headings get
        // the pair without a BoxWrapper.
        registerHandler("p", new BoxWrapper(wrapHandler(paragraphHandler)));
        registerHandler("div", new BoxWrapper(wrapHandler(new StyledHandler())));

        // Moving down one heading level, the first argument falls by 0.1 from 1.5 and the second
        // rises by 0.1 from 0.5, until both reach 1.0 at h6.
        registerHandler("h1", wrapHandler(new HeadingHandler(1.5f, 0.5f)));
        registerHandler("h2", wrapHandler(new HeadingHandler(1.4f, 0.6f)));
        registerHandler("h3", wrapHandler(new HeadingHandler(1.3f, 0.7f)));
        registerHandler("h4", wrapHandler(new HeadingHandler(1.2f, 0.8f)));
        registerHandler("h5", wrapHandler(new HeadingHandler(1.1f, 0.9f)));
        registerHandler("h6", wrapHandler(new HeadingHandler(1.0f, 1.0f)));

        registerHandler("pre", new PreformattedHandler());

        registerHandler("big", new StyledHandler(new Style().f(new StyleValue(1.25f, StyleValue.Unit.EM))));
        registerHandler("small", new StyledHandler(new Style().f(new StyleValue(0.8f, StyleValue.Unit.EM))));
        registerHandler("sub", new SubscriptHandler());
        registerHandler("sup", new SuperscriptHandler());

        registerHandler("center", new StyledHandler(new Style().m(Style.TextAlignment.CENTER)));

        registerHandler("li", new ListEntryHandler());
        registerHandler("a", new AnchorHandler());
        registerHandler("img", new ImgHandler());
        registerHandler("font", new FontTagHandler());

        StyledHandler inlineStyleHandler = new StyledHandler(
                new Style().d(Style.DisplayStyle.INLINE));

        registerHandler("span", new BoxWrapper(wrapHandler(inlineStyleHandler)));
    }


    /**
     * put replaces any earlier handler for the same name. attach runs on every registration, so an
     * instance shared by several tags is attached to this renderer repeatedly.
     */
    public final void registerHandler(String tagName, TagHandler handler) {
        tagHandlers.put(tagName, handler);
        handler.attach(this);
    }

    /**
     * Every handler passed in ends up as OuterWrapper(InnerWrapper(original)), which is itself a
     * StyledHandler.
     */
    public static StyledHandler wrapHandler(StyledHandler wrappedCompositeTag) {
        return new OuterWrapper(new InnerWrapper(wrappedCompositeTag));
    }

    /**
     * Returns the first generic family named in a font-family list, or the default family if none
     * matches; null or empty input gives the default.
     */
    public final FontFamily findFontFamily(String fontNames) {
        FontFamilies fonts = this.fonts;
        Objects.requireNonNull(fonts);
        FontFamily family;
        if (fontNames != null && fontNames.length() > 0) {
            // Splits on a comma plus any whitespace after it. For example, "'Times', serif" yields
            // 'Times', which has its quotes stripped and does not match, and then serif, which
            // returns serifFamily. Whitespace before a comma is kept, so "serif ,x" yields "serif
            // ", which does not match.
            String[] names = fontNames.split(",(\\s)*");
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // Strip surrounding double or single quotes
                if (name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                }
                if (name.startsWith("'") && name.endsWith("'")) {
                    name = name.substring(1, name.length() - 1);
                }
                // Matching ignores case, so "SERIF" also selects serifFamily; any other name,
                // including "default", is skipped.
                if (name.equalsIgnoreCase("serif")) {
                    family = fonts.serifFamily;
                } else if (name.equalsIgnoreCase("sans-serif")) {
                    family = fonts.sansFamily;
                } else if (name.equalsIgnoreCase("monospace")) {
                    family = fonts.monoFamily;
                } else {
                    family = null;
                }
                if (family != null) {
                    return family;
                }
            }
        }
        family = fonts.defaultFamily;
        return family;
    }

    /**
     * Each call uses a fresh builder and SpanStack, so separate renders share no spans or cached
     * rule matches.
     */
    public final Spannable render(String html) {
        MarkupCleaner markupCleaner = cleaner;
        Objects.requireNonNull(markupCleaner);
        ElementNode node;
        try {
            node = markupCleaner.clean(new StringReader(html), new CleanTransforms());
        } catch (IOException e) {
            // An IOException from the reader is rethrown unchecked as an HtmlCleanerException.
            throw new HtmlCleanerException(e);
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        appendNode(builder, node, spanStack);
        // Applies the queued actions after the whole tree is written, most recently pushed first,
        // and leaves the stack empty.
        while (!spanStack.pendingSpans.isEmpty()) {
            spanStack.pendingSpans.pop().apply(this, builder);
        }
        return builder;
    }
}
