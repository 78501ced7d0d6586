package com.quanoto.modules.brick.adapter.comm;

/**
 * The holder types of one BrickAdapter, as AdapterConfig registers them.
 */
public interface ItemType extends HolderTypeFactory {
}
