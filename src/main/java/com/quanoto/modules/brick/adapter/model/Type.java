package com.quanoto.modules.brick.adapter.model;

import adapter.ItemModel;

/**
 * 用于标识Model类型
 */
public interface Type extends ItemModel {
}
