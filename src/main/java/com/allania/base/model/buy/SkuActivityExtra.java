/*
 * Declares an empty class with no fields or methods.
 */
package com.allania.base.model.buy;

public class SkuActivityExtra {
}
