package lib.app.shop.goods.modules.detail.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.image3.ImageLoader;

/**
 * Shows the fetched mark of a selling point row, or hides the mark when it can't be had.
 */
public class SaleMarkImageCallback implements ImageLoader.BitmapCallback {
    private final ImageView imageView;

    public SaleMarkImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFailure2() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }
}
