/*
 * Holds one process-wide font size level and picks, from five caller-supplied variants, the one
 * for that level. getInstance lazily creates the shared object, and callers set
 * currentFontSizeLevel on it before calling sizeByFactor.
 */
package com.taobao.android.dinamicx.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DXFontSize {

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile DXFontSize instance = null;

    // （0：小号，1：中号，2：大号，3：超大号，4：特大号)
    public int currentFontSizeLevel = 1;
    public static final Map<String, String> cacheMap = new ConcurrentHashMap<>(512);
    public static final Map<Double, Double> cacheMapD = new ConcurrentHashMap<>(512);

    /**
     * Checks once without the lock and once inside it, so only one instance is created even when
     * threads race here.
     */
    public static DXFontSize getInstance(){
        if (instance == null) {
            synchronized (DXFontSize.class) {
                if (instance == null) {
                    instance = new DXFontSize();
                }
            }
        }
        return instance;
    }

    /**
     * Levels 0, 2, 3 and 4 select their matching argument. Level 1 and any other value fall back
     * to normal. For example, level 3 returns veryBig and level 7 returns normal.
     */
    public String sizeByFactor(final String small, final String normal, final String big, final String veryBig, final String extraBig){

        if (currentFontSizeLevel == 4) {
            return extraBig;
        } else if (currentFontSizeLevel == 3) {
            return veryBig;
        } else if (currentFontSizeLevel == 2) {
            return big;
        } else if (currentFontSizeLevel == 0) {
            return small;
        } else {
            return normal;
        }
    }

    /**
     * Uses the same level mapping as the String overload, and returns null if the chosen argument
     * is null.
     */
    public Double sizeByFactor(final Double small, final Double normal, final Double big, final Double veryBig, final Double extraBig){

        if (currentFontSizeLevel == 4) {
            return extraBig;
        } else if (currentFontSizeLevel == 3) {
            return veryBig;
        } else if (currentFontSizeLevel == 2) {
            return big;
        } else if (currentFontSizeLevel == 0) {
            return small;
        } else {
            return normal;
        }
    }
}
