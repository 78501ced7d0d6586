/*
 * Accumulates long bit flags into one mask by OR-ing, and offers four nested groups of single-bit
 * constants to combine. The groups reuse the same bit positions, so equal names across groups have
 * equal values.
 */
package app.setup;

public final class FlagSet {
    /**
     * Zero means no flags; addFlags only ever adds bits.
     */
    public long flags = 0L;

    /**
     * Example: from 0, addFlags(4) gives 4, then addFlags(8) gives 12; adding 4 again leaves 12.
     */
    public final void addFlags(long flags) {
        // Assigning into zero gives the same result as OR-ing.
        if (this.flags == 0L) {
            this.flags = flags;
        } else {
            this.flags |= flags;
        }
    }

    public static final class LowFlags {
        /**
         * Bits 2 to 7, values 4 to 128; these statics are not final, so reassigning one changes
         * later masks.
         */
        public static long FLAG_2 = 1l << 2;
        public static long FLAG_3 = 1l << 3;
        public static long FLAG_4 = 1l << 4;
        public static long FLAG_5 = 1l << 5;
        public static long FLAG_6 = 1l << 6;
        public static long FLAG_7 = 1l << 7;
    }

    public static final class MidFlags {
        public static long FLAG_2 = 1l << 2;
        public static long FLAG_3 = 1l << 3;
        public static long FLAG_4 = 1l << 4;
        public static long FLAG_5 = 1l << 5;
        public static long FLAG_6 = 1l << 6;
        public static long FLAG_7 = 1l << 7;
        public static long FLAG_8 = 1l << 8;
        public static long FLAG_9 = 1l << 9;
        public static long FLAG_10 = 1l << 10;
        public static long FLAG_11 = 1l << 11;
    }

    public static final class WideFlags {
        /**
         * Bits 1 to 19, values 2 to 524288.
         */
        public static long FLAG_1 = 1l << 1;
        public static long FLAG_2 = 1l << 2;
        public static long FLAG_3 = 1l << 3;
        public static long FLAG_4 = 1l << 4;
        public static long FLAG_5 = 1l << 5;
        public static long FLAG_6 = 1l << 6;
        public static long FLAG_7 = 1l << 7;
        public static long FLAG_8 = 1l << 8;
        public static long FLAG_9 = 1l << 9;
        public static long FLAG_10 = 1l << 10;
        public static long FLAG_11 = 1l << 11;
        public static long FLAG_12 = 1l << 12;
        public static long FLAG_13 = 1l << 13;
        public static long FLAG_14 = 1l << 14;
        public static long FLAG_15 = 1l << 15;
        public static long FLAG_16 = 1l << 16;
        public static long FLAG_17 = 1l << 17;
        public static long FLAG_18 = 1l << 18;
        public static long FLAG_19 = 1l << 19;
    }

    public static final class ExtraFlags {
        public static long FLAG_2 = 1l << 2;
        public static long FLAG_3 = 1l << 3;
        public static long FLAG_4 = 1l << 4;
        /**
         * Bit 5 is skipped, so values jump from 16 to 64.
         */
        public static long FLAG_6 = 1l << 6;
        public static long FLAG_7 = 1l << 7;
        public static long FLAG_8 = 1l << 8;
        public static long FLAG_9 = 1l << 9;
        public static long FLAG_10 = 1l << 10;
    }
}
