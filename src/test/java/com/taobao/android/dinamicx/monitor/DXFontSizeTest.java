package com.taobao.android.dinamicx.monitor;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The user's font-size level picks one of the five sizes a template gives; unknown levels use normal. */
public class DXFontSizeTest {
    @After
    public void reset() {
        DXFontSize.getInstance().currentFontSizeLevel = 1;
    }

    @Test
    public void levelPicksSize() {
        DXFontSize fontSize = DXFontSize.getInstance();
        String[] expected = {"s", "n", "b", "vb", "xb", "n"};
        int[] levels = {0, 1, 2, 3, 4, 7};
        for (int i = 0; i < levels.length; i++) {
            fontSize.currentFontSizeLevel = levels[i];
            assertEquals(expected[i], fontSize.sizeByFactor("s", "n", "b", "vb", "xb"));
        }
        fontSize.currentFontSizeLevel = 3;
        assertEquals(16.0, fontSize.sizeByFactor(10.0, 12.0, 14.0, 16.0, 18.0), 0);
    }
}
