/*
 * Declares an empty interface with no methods, so implementing it requires no code.
 */
package com.quanoto.modules.qrcode.decode;

public interface DecodeImageCallback {
}
