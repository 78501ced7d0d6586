package cleanrules;

/**
 * The cleaner's built-in tag rules (htmlcleaner's own knowledge of HTML tags).
 */
public final class BuiltinRule {
    public static final BuiltinRule INSTANCE = new BuiltinRule();

    private BuiltinRule() {
    }
}
