// Stand-in for Weibo SDK's TextObject: the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
