package com.allania.star.share.yiupin.newarch.subscriber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.share.yiupin.R;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share sheet's "save image" option (channel 112), handed a share with no detail for it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImgSubscriberTest {

    // Job "Save share image": a share without the detail this option needs tells the user it can't be shared.
    @Test
    public void shareWithoutDetailSaysItCannotBeShared() {
        Activity splash = LoginActivityTest.start();
        ShareChannelBridge.getInstance().call(splash, 112, new ShareMeta());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.can_not_share), ShadowToast.getTextOfLatestToast());
    }
}
