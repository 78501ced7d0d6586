package com.quanoto.modules.brick.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Image gallery: every image it holds takes a cell of the grid. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    // job: Image gallery widget: a sixth photo shows in its own cell, and its delete button takes it out
    @Test
    public void sixthPhotoShowsAndDeletes() {
        Consent.agree();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImageGallery gallery = new ImageGallery(page);
        page.setContentView(gallery);
        gallery.setLocalPathList(Arrays.asList("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg",
                "/sdcard/DCIM/4.jpg", "/sdcard/DCIM/5.jpg", "/sdcard/DCIM/6.jpg"), false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = gallery.findViewById(R.id.no_scroll_grid_view);
        grid.getChildAt(5).findViewById(R.id.delete_btn).performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg",
                "/sdcard/DCIM/4.jpg", "/sdcard/DCIM/5.jpg"), Arrays.asList(gallery.mImageList.stream()
                .map(ImageGallery.ImageItem::getLocalPath).toArray()));
    }
}
