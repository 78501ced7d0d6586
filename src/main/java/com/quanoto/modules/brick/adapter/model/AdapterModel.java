package com.quanoto.modules.brick.adapter.model;

/**
 * A row model shown by BrickAdapter. A model that also implements MultiType picks its holder by
 * type().
 */
public interface AdapterModel extends Type {
}
