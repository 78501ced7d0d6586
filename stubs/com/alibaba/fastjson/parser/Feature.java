/* Stand-in for com.alibaba.fastjson.parser.Feature (fastjson, the maker's package, not fetched): parser switches as bit masks. */
package com.alibaba.fastjson.parser;

public enum Feature {
    UseBigDecimal;

    public final int mask = 1 << ordinal();
}
