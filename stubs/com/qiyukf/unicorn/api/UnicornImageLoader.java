// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader (the maker's SDK, never fetched): the app's image loader that the SDK uses.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
