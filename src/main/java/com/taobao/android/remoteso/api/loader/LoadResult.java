/*
 * Pairs a library name with the RSoException, if any, from loading it; toString prints both
 * fields.
 */
package com.taobao.android.remoteso.api.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;

public class LoadResult {
    @NonNull
    public String libName;
    /**
     * Null when no exception was recorded for this library.
     */
    @Nullable
    public RSoException exception;

    public LoadResult(@NonNull String libName,
                      @Nullable RSoException exception) {
        this.libName = libName;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "LoadResult{" +
            "libName='" + libName + '\'' +
            ", exception=" + exception +
            '}';
    }
}
