/*
 * Plain holder for layout parameter attribute values, with gravity defaults.
 */
package com.taobao.android.dinamicx.model;

public class DXLayoutParamAttribute {
    public int widthAttr;

    public int heightAttr;

    public int layoutGravityAttr = 0;
    public int oldGravity = -1;
}
