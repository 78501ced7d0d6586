/*
 * Serializable envelope holding a numeric code, a message, a typed result and an untyped extra
 * value.
 */
package com.quanoto.base.net;

import java.io.Serializable;

public class QuanotoResponse<T> implements Serializable {
    private static final long serialVersionUID = -4533924676837456565L;

    public int mCode;
    public String mMsg;
    public T mResult;
    public Object mExtra;
}
