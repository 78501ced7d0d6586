/*
 * Gives fastjson the full generic type it needs to parse a name-keyed map of detection configs.
 */
package com.allania.star.sdk.webview.detect

import androidx.collection.ArrayMap

import com.alibaba.fastjson.TypeReference

class ConfigTypeReference : TypeReference<ArrayMap<String, DetectConfig>>()
