/*
 * Item model that reports its own view type as an int.
 */
package com.quanoto.modules.brick.adapter.model;

public interface MultiType extends Type {
    int type();
}
