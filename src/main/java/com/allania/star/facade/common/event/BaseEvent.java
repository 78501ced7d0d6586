/*
 * Abstract serializable carrier for an event payload, an operation type and an error code; the
 * payload and type are public fields, so callers may set them directly or through the setters.
 */
package com.allania.star.facade.common.event;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable {
    private static final long serialVersionUID = 5544452449964153609L;
    /**
     * Unlike the two fields below, reachable only through its getter and setter.
     */
    private int erroCode;
    public Object event;
    public int optType;

    public int getErroCode() {
        return erroCode;
    }

    public Object getEvent() {
        return event;
    }

    public int getOptType() {
        return optType;
    }

    public void setErroCode(int erroCode) {
        this.erroCode = erroCode;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

}
