/* Stand-in for com.alibaba.fastjson.serializer.NameFilter (fastjson, the maker's package, not fetched): renames properties on output. */
package com.alibaba.fastjson.serializer;

public interface NameFilter extends SerializeFilter {
    String process(Object object, String name, Object value);
}
