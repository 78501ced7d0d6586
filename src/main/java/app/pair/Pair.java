/*
 * Pairs two values whose fields cannot be reassigned; equality and hashing use both fields in
 * order, so two pairs with equal parts match as keys in hash maps and sets.
 */
package app.pair;

public final class Pair<A, B> {
    public final A first;

    public final B second;

    public Pair(A first, B second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * Null fields equal only null fields. Non-null fields are compared with their own equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class is final, so this rejects anything that is not a Pair before the cast below.
        if (getClass() != obj.getClass())
            return false;
        Pair other = (Pair) obj;
        if (this.first == null) {
            if (other.first != null)
                return false;
        } else if (!this.first.equals(other.first))
            return false;
        if (this.second == null) {
            if (other.second != null)
                return false;
        } else if (!this.second.equals(other.second))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0. With both null: 31*1+0 = 31, then 31*31+0 = 961.
        final int prime = 31;
        int result = 1;
        // First is mixed in before second, so order matters: hashes 2 and 3 give 31*1+2=33, then
        // 31*33+3=1026; swapped, they give 34, then 1056.
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        return result;
    }
}
