package cipher;

/** RC4 cipher state: the 256-entry permutation and the two stream indices. */
public final class Rc4State {
    public final int[] box = new int[256];
    public int x;
    public int y;
}
