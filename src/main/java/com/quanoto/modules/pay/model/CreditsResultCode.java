package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * The outcome of using credits on an order: a code and its message.
 */
public class CreditsResultCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
