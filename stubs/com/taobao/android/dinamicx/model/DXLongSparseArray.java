/* Stand-in for com.taobao.android.dinamicx.model.DXLongSparseArray (DinamicX SDK, not served to this build): a LongSparseArray of widget builders or data parsers. */
package com.taobao.android.dinamicx.model;

import android.util.LongSparseArray;

public class DXLongSparseArray<T> extends LongSparseArray<T> {
    public DXLongSparseArray() { }

    public DXLongSparseArray(int initialCapacity) { super(initialCapacity); }
}
