/* Stand-in for com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory (fastjson, not fetched): only the local-variable table of its Context. */
package com.alibaba.fastjson.parser.deserializer;

import java.util.HashMap;
import java.util.Map;

public class ASMDeserializerFactory {
    public static class Context {
        private final Map<String, Integer> variants = new HashMap<>();
        private int variantIndex = 9;

        public int var(String name) {
            Integer i = variants.get(name);
            if (i == null) {
                i = variantIndex++;
                variants.put(name, i);
            }
            return i;
        }
    }
}
