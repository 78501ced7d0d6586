/*
 * Empty configuration class with no fields or methods.
 */
package com.taobao.android.dinamicx;

public class DXContainerBaseConfig {

}
