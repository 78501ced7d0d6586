package cleaner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * How MarkupCleaner cleans: whether tag rules apply, and which ones.
 */
public final class CleanerOptions {
    public boolean rulesEnabled;
    public final Set<Object> rules = new LinkedHashSet<>();
    public Set<Object> appliedRules = new LinkedHashSet<>();

    /** Makes the given rules the ones the next clean uses. */
    public void applyRules(Set<Object> newRules) {
        appliedRules = new LinkedHashSet<>(newRules);
    }
}
