package chain;

/**
 * A node of a sibling list: next is the following node, or null at the end.
 */
public class ChainNode {
    public Object next;
}
