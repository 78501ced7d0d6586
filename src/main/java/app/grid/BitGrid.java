package app.grid;

/**
 * A rectilinear grid of cells, or, when built with the no-argument constructor,
 * a plain holder of sixteen object slots.
 * 
 * <p>Grid cells hold byte values; 1 and 0 are printed as such, any other
 * value is printed blank.
 * 
 */
public final class BitGrid {

    /**
     * mode 0 means the grid constructor ran and cells is a byte[height][width]. mode 1 means cells
     * is an Object[16]. The cell accessors cast to byte[][], so they throw ClassCastException in
     * mode 1.
     */
    public final int mode;

    public Object[] cells;

    public int width;
    public int height;

    public BitGrid() {
        mode = 1;
        cells = new Object[16];
    }

    public BitGrid(int width, int height) {
        mode = 0;
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the value stored in a cell.
     * 
     * @param x
     *            Index of column
     * @param y
     *            Index of row
     * @return The value of the cell.
     */
    public final byte getCell(int x, int y) {
        // Cells are indexed row first. x must be below width and y below height, or the array
        // access throws.
        return ((byte[][])cells)[y][x];
    }

    /**
     * color is narrowed to a byte, so 256 stores 0 and 255 stores -1, which prints blank.
     */
    public final void setCell(int x, int y, int color) {
        ((byte[][])cells)[y][x] = (byte) color;
    }
    public final void setFlag(int x,int y,boolean stat){
        ((byte[][])cells)[y][x] = (byte) (stat?1:0);
    }

    @Override
    public final String toString() {
        // An object-slot holder has no grid to print, so it gets the default identity string.
        if (mode != 0) {
            return super.toString();
        }
        // Each cell prints two characters and each row ends with a newline. A 3x2 grid needs 3*2*2
        // + 2 = 14 characters, which matches this capacity.
        StringBuilder bits = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                switch (((byte[][])cells)[y][x]) {
                case 0:
                    bits.append(" 0");
                    break;
                case 1:
                    bits.append(" 1");
                    break;
                default:
                    bits.append("  ");
                    break;
                }
            }
            bits.append('\n');
        }
        return bits.toString();
    }
}
