/*
 * Public-field holder for a text tag's label, background, text color, text size, position, head
 * and tail.
 */
package com.bradelor.text;

public class TagBuilder {
    public String tag;

    public int tagBackground;

    public int tagTextColor;

    public int tagTextSize;

    public int tagPosition;

    public int head;

    public int tail;
}
