/* Stand-in for com.alibaba.fastjson.serializer.SimplePropertyPreFilter (fastjson, not fetched): keeps only the named properties (all when none is named). */
package com.alibaba.fastjson.serializer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike fastjson's filter, this one ignores the class argument, which there limits filtering to
 * objects of that class.
 */
public class SimplePropertyPreFilter implements SerializeFilter {
    private final Set<String> includes = new HashSet<>();
    private final Set<String> excludes = new HashSet<>();

    public SimplePropertyPreFilter(String... properties) { this(null, properties); }

    public SimplePropertyPreFilter(Class<?> clazz, String... properties) { includes.addAll(Arrays.asList(properties)); }

    public Set<String> getIncludes() { return includes; }

    public Set<String> getExcludes() { return excludes; }

    public boolean apply(String name) {
        return !excludes.contains(name) && (includes.isEmpty() || includes.contains(name));
    }
}
