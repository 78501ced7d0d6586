// Stand-in for the Qiyu customer-service SDK's ImageLoaderListener (the maker's SDK, never fetched): told when an image loaded.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable cause);
}
