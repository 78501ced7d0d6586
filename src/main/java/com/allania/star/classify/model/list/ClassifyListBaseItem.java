/*
 * Defines the integer codes that tag each classify list entry and the public type field that each
 * subclass here sets in its constructor, so a consumer can switch on getType.
 */
package com.allania.star.classify.model.list;

import java.io.Serializable;

public class ClassifyListBaseItem implements Serializable {
    private static final long serialVersionUID = 754851604843089282L;

    public static final int LINE = 0;
    public static final int TITLE = 1;
    public static final int RECYCLER = 2;
    public static final int SEE_MORE = 3;
    public static final int ALBUM = 4;
    public static final int ALL_BRAND = 5;
    public static final int BANNER = 6;
    /**
     * COUNT (7) is one more than the largest code, BANNER (6).
     */
    public static final int COUNT = 7;

    /**
     * Defaults to 0, which equals LINE, when a subclass does not assign it.
     */
    public int type;

    public int getType() {
        return type;
    }
}
