package com.quanoto.modules.brick.adapter.model;

/**
 * 用于标识Model类型
 */
public interface Type {
}
