/*
 * A value key over a private copy of a list. Equality and hash depend on the items and the enabled
 * flag.
 */
package app.key;

import java.util.ArrayList;
import java.util.List;

import app.text.StringBuilderFactory;

public final class ListKey {

    public final ArrayList items;
    public final int index;
    public final boolean enabled;

    public ListKey(List items, int index) {
        // The list is copied, so later changes to the caller's list do not alter this key or its
        // hash.
        this.items = new ArrayList(items);
        this.index = index;
        this.enabled = false;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListKey)) {
            return false;
        }
        ListKey k = (ListKey) other;

        // index is not compared, so two keys with equal items but different indexes are equal.
        // enabled is always false from this constructor.
        return items.equals(k.items) && (enabled == k.enabled);
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("{ ").append(items).append(" }").toString();
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal keys hash alike.
        return this.items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
    }
}
