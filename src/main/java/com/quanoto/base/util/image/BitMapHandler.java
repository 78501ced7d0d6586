/*
 * Interface with no methods, implemented by DefaultBitMapHandler.
 */
package com.quanoto.base.util.image;

public interface BitMapHandler {
}
