package com.quanoto.modules.image;

import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;

/**
 * Runs an ImageLoadRequest through ImageLoaderManager.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads at the request's own size, or at the loader's default size when it has none.
     */
    public static void load(ImageLoadRequest request) {
        if (request == null || request.target == null) {
            return;
        }
        if (request.width > 0 || request.height > 0) {
            load(request, request.width, request.height);
        } else {
            ImageLoaderManager.startLoad(builder(request));
        }
    }

    /**
     * Loads at the given pixel size.
     */
    public static void load(ImageLoadRequest request, int width, int height) {
        if (request == null || request.target == null) {
            return;
        }
        ImageLoaderManager.startLoad(builder(request), width, height);
    }

    /**
     * The loader's builder for the request, round or with round corners when the request asks for it.
     */
    private static ImageLoaderBuilder builder(ImageLoadRequest request) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder(request.target, request.url);
        builder.isCircle = request.isCircle;
        builder.mRoundingRadius = request.cornerRadius;
        if (request.placeholderResId != 0) {
            builder.mPlaceHolderImage = request.placeholderResId;
        }
        return builder;
    }

    public static void loadImage(ImageLoadRequest request, int width, int height) {
        load(request, width, height);
    }

    public static void loadResized(ImageLoadRequest request, int width, int height) {
        load(request.resize(width, height));
    }
}
