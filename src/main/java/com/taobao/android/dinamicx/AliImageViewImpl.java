/*
 * Empty implementation of the image interface that AliDinamicX registers.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamic.constructor.DImageViewConstructor;

public class AliImageViewImpl implements DImageViewConstructor.DXWebImageInterface {
}
