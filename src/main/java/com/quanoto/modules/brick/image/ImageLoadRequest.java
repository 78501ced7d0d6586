package com.quanoto.modules.brick.image;

/**
 * One image to load: the URL (or local path) and the view that shows it, with an optional target
 * size in pixels. com.quanoto.modules.image.ImageLoader runs it.
 */
public class ImageLoadRequest {
    public String url;
    public QuanotoImageView target;
    /** Target size in pixels; 0 leaves the size to the loader. */
    public int width;
    public int height;
    /** Loads the image cropped to a circle. */
    public boolean isCircle;
    /** Corner radius in pixels; 0 keeps square corners. */
    public float cornerRadius;
    /** Drawable shown while loading; 0 keeps the loader's default. */
    public int placeholderResId;

    public ImageLoadRequest() {
    }

    public ImageLoadRequest(QuanotoImageView target, String url) {
        this.target = target;
        this.url = url;
    }

    /**
     * Returns a copy of this request that loads at the given pixel size.
     */
    public ImageLoadRequest resize(int width, int height) {
        ImageLoadRequest resized = new ImageLoadRequest(target, url);
        resized.width = width;
        resized.height = height;
        resized.isCircle = isCircle;
        resized.cornerRadius = cornerRadius;
        resized.placeholderResId = placeholderResId;
        return resized;
    }
}
