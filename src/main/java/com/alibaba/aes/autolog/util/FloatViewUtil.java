package com.alibaba.aes.autolog.util;

public class FloatViewUtil {
    /**
     * -1 means no dragged position yet, so the view gets its default placement.
     */
    public static int posX = -1;
    public static int posY = -1;

    public static boolean isReadyToMove;

    public static float beginX, beginY;


}
