// Stand-in for the Qiyu customer-service SDK's UICustomization (the maker's SDK, never fetched): how its chat screen looks.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public boolean hideAudio;
    public boolean hideAudioWithRobot;
    public boolean hideEmoji;
    public String rightAvatar;
}
