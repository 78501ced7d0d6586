/*
 * Receives a decoded image from a Fresco pipeline request and shows it in an ImageView. A static
 * bitmap is copied into the view, and any other image type shows the app's default background.
 * Failures and null results leave the view unchanged.
 */
package app.weex4;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalmefen.yiupin.R;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public final class ImageViewSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final ImageView imageView;

    public ImageViewSubscriber(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> result = dataSource.getResult();
        if (result != null) {
            try {
                Preconditions.checkState(CloseableReference.isValid(result));
                CloseableImage closeableImage = result.get();
                if (closeableImage instanceof CloseableStaticBitmap) {
                    Bitmap underlying = ((CloseableStaticBitmap) closeableImage).getUnderlyingBitmap();
                    // The bitmap is copied because the reference is closed in the finally block,
                    // which lets the pipeline release the original. A missing bitmap config falls
                    // back to ARGB_8888.
                    this.imageView.setImageBitmap(underlying.copy(underlying.getConfig() != null ? underlying.getConfig() : Bitmap.Config.ARGB_8888, false));
                } else {
                    this.imageView.setImageResource(R.drawable.image_default_bg);
                }
            } finally {
                // The reference is closed even if the state check or the copy throws, so the
                // pipeline's image is never held past this call.
                result.close();
            }
        }
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
    }
}
