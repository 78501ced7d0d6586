/*
 * Grid-specific subtype of LayoutManager.LayoutParams that adds no fields or behaviour of its own.
 */
package com.bradelor.superslim;

public class GridSLMLayoutParams extends LayoutManager.LayoutParams {
}
