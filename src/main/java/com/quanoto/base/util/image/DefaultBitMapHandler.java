/*
 * Implementation of BitMapHandler that adds no members.
 */
package com.quanoto.base.util.image;

public class DefaultBitMapHandler implements BitMapHandler {
}
