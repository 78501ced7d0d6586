/*
 * Single-method contract for objects that can supply a display address as a string.
 */
package app.address2;

public interface ShowAddressable {
    String getShowAddress();
}
