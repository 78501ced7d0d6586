/*
 * Both tests pass consent, drain the screens the start launched, then launch
 * BannerImagePopActivity with one image URL and build it from the intent that launch recorded.
 * They find the first long-clickable view in the viewer's window and long-press it. One test
 * checks the dialog's message and save button; the other presses save and checks the toast and the
 * bytes written to a gallery stream.
 */
package com.allania.base.widget.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The image viewer's long press: a dialog offers to save the picture to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveLongClickListenerTest {

    /**
     * Depth-first, pre-order search: a long-clickable view is returned before its children are
     * visited, and null means none exists in the subtree.
     */
    private static View longClickable(View view) {
        if (view.isLongClickable()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // job: Image viewer, save to gallery: a long press on the picture opens the save / cancel dialog
    @Test
    public void longPressOffersToSave() {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        // The launch arguments are a one-URL list, start position 0 and true; the viewer is built
        // from the intent this records on from.
        BannerImagePopActivity.launchActivity(from, new ArrayList<>(Collections.singletonList("http://127.0.0.1:1/a.jpg")), 0, true);
        BannerImagePopActivity viewer = Robolectric.buildActivity(BannerImagePopActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View picture = longClickable(viewer.getWindow().getDecorView());
        assertNotNull(picture);
        picture.performLongClick();
        // Idling lets the long press's posted work show the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, here the one the long press
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(viewer.getString(R.string.image_save_to_the_gallery),
                ((TextView) dialog.findViewById(R.id.dialog_text_message_tv_content)).getText().toString());
        assertNotNull(Views.withText(dialog.getWindow().getDecorView(), viewer.getString(R.string.save)));
    }

    // job: Image viewer, save to gallery: "save" stores the picture as it is drawn when pressed
    @Test
    public void saveStoresThePressedPicture() {
        Activity from = Consent.agree();
        while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
        BannerImagePopActivity.launchActivity(from, new ArrayList<>(Collections.singletonList("http://127.0.0.1:1/a.jpg")), 0, true);
        BannerImagePopActivity viewer = Robolectric.buildActivity(BannerImagePopActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowContentResolver resolver = shadowOf(viewer.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the gallery's first picture
        // registerOutputStream makes an openOutputStream on this URI write into the gallery
        // buffer, so the saved picture can be read back.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        longClickable(viewer.getWindow().getDecorView()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the view whose text is the save string triggers the write.
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), viewer.getString(R.string.save)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exact success toast text is compared, so changing its wording breaks this check.
        assertEquals("成功保存图片到手机", ShadowToast.getTextOfLatestToast());
        // Any written bytes count; the image data itself is not compared.
        assertTrue(gallery.size() > 0);
    }
}
