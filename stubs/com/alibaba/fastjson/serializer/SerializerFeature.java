/* Stand-in for com.alibaba.fastjson.serializer.SerializerFeature (fastjson, the maker's package, not fetched). */
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    PrettyFormat
}
