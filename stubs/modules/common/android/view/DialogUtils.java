/* Stand-in for modules.common.android.view.DialogUtils (the maker's view helpers, not in the tree): draws a laid-out view into a bitmap. */
package modules.common.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class DialogUtils {
    private DialogUtils() { }

    /** The view as drawn now; null when it has no size yet. */
    public static Bitmap snapshot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
