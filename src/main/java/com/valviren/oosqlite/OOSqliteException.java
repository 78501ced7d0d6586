/*
 * Package-private unchecked exception, built with or without a message.
 */
package com.valviren.oosqlite;

class OOSqliteException extends RuntimeException {
	private static final long serialVersionUID = -7074137750901744449L;

	public OOSqliteException() {
		super();
	}
	
	public OOSqliteException(String msg) {
		super(msg);
	}

}
