package text.html;

import org.htmlcleaner.Utils;

/**
 * Text clean-up for rendering HTML.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Decodes the entities that the cleaner leaves in text (&amp;amp;, &amp;#65; ...). Without
     * preserveFormatting, runs of white space (new lines included) then become one space, as a
     * browser shows them; with it, spacing is kept as it is.
     */
    public static String cleanText(String text, boolean preserveFormatting) {
        if (text == null) {
            return "";
        }
        String decoded = Utils.deserializeEntities(text, true);
        return preserveFormatting ? decoded : decoded.replaceAll("\\s+", " ");
    }
}
