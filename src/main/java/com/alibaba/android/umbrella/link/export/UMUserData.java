/*
 * Wraps one mutable map of free-form arguments, created with each instance.
 */
package com.alibaba.android.umbrella.link.export;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户自定义数据，除了UMContext之外的数据
 */
public final class UMUserData {
    public final Map<String, Object> userArgs = new HashMap<>();
}
