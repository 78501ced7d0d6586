/* Stand-in for com.alibaba.fastjson.serializer.SerializeFilter (fastjson, the maker's package, not fetched). */
package com.alibaba.fastjson.serializer;

public interface SerializeFilter {
}
