package com.quanoto.modules.walle;

/**
 * Thrown when an APK has no (or a malformed) APK Signing Block, where the channel info is kept.
 */
public class SignatureNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public SignatureNotFoundException(String message) {
		super(message);
	}
}
