package com.quanoto.modules.authentication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ID-card photo screen (the image picker's camera tile for a name-auth upload): the card frame and its layer title. */
@RunWith(RobolectricTestRunner.class)
public class IDTakePhotoActivityTest {

    // job: ID-card photo: the screen opens on the portrait-side frame; the shutter waits for the camera; cancel closes it
    @Test
    public void opensOnTheCardFrame() {
        Consent.agree();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDTakePhotoActivity.class)
                .putExtra("extra_take_photo_args", IDTakePhotoActivity.ID_PEOPLE_LAYER); // as launchActivity's route puts it
        IDTakePhotoActivity camera = Robolectric.buildActivity(IDTakePhotoActivity.class, intent).setup().get();
        assertEquals(camera.getString(R.string.id_avatar_layer), ((TextView) camera.findViewById(R.id.id_take_photo_title)).getText().toString());
        assertFalse(camera.findViewById(R.id.id_take_photo_action).isEnabled());
        camera.findViewById(R.id.id_take_photo_cancel).performClick();
        assertTrue(camera.isFinishing());
    }
}
