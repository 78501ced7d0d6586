/*
 * Public int constants for callers: four face-check difficulty levels spaced 0x100 apart, and
 * three face action codes numbered 1 to 3.
 */
package com.netease.epay.verifysdk.open;

public class Config {


    public static final int FACE_WRAPPER_COMPLEXITY_EASY = 0x00000000;
    public static final int FACE_WRAPPER_COMPLEXITY_NORMAL = 0x00000100;
    public static final int FACE_WRAPPER_COMPLEXITY_HARD = 0x00000200;
    public static final int FACE_WRAPPER_COMPLEXITY_HELL = 0x00000300;

    public static final int FACE_ACTION_OPEN_MOUTH = 1;
    public static final int FACE_ACTION_SHAKE_HEAD = 2;
    public static final int FACE_ACTION_NOD_HEAD = 3;

}
