package cleaner;

/**
 * A run of text in cleaned HTML, with its entities already decoded.
 */
public final class TextNode {
    public final String content;

    public TextNode(String content) {
        this.content = content;
    }

    public CharSequence getContent() {
        return content;
    }
}
