/*
 * A checked exception with an optional detail message and no behavior beyond Exception.
 */
package com.quanoto.base.ui.recyclerview.exception;

public class DetachedMultiTimeException extends Exception {
    private static final long serialVersionUID = 6509345395324958101L;
    public DetachedMultiTimeException() {
        super();
    }

    public DetachedMultiTimeException(String detailMessage) {
        super(detailMessage);
    }
}
