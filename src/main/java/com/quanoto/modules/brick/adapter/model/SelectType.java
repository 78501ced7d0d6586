/*
 * Item model that exposes whether it is currently selected.
 */
package com.quanoto.modules.brick.adapter.model;

public interface SelectType extends Type {
    boolean getSelect();
}
