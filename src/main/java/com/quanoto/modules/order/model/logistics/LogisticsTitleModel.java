/*
 * Adapter list item that carries only a public title string, usable as a heading row in a
 * logistics list.
 */
package com.quanoto.modules.order.model.logistics;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

public class LogisticsTitleModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = -6110596220709905688L;

    public String title;
}
