/*
 * Empty marker type; ImageDecodeTask casts every callback it receives to
 * MediaPickerActivity.DecodeListener.
 */
package com.quanoto.modules.qrcode.decode;

public interface DecodeCallback {

}
