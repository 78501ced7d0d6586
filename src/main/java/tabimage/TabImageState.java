package tabimage;

import android.graphics.Bitmap;

/**
 * The two images of a bottom tab (normal and selected) while they load. A failed load counts as
 * loaded with a null bitmap.
 */
public class TabImageState {
    public boolean normalLoaded;
    public boolean selectedLoaded;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
}
