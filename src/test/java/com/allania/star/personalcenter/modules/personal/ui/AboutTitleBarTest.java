package com.allania.star.personalcenter.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bradelor.title.TitleLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The title bar of a screen built on the app's base activity: its layout's flag shows back and title. */
@RunWith(RobolectricTestRunner.class)
public class AboutTitleBarTest {

    // Job "Title bar widget" on the about screen: its bar shows the page title, and back (through the base
    // activity's title action) closes the page.
    @Test
    public void aboutTitleShowsAndBackCloses() {
        ShadowProcess.setPid(4242); // the main process, whose start sets up the image loader the screen's views need
        Activity splash = Consent.agree();
        LocalApiServer.idleUntil(Fresco::hasBeenInitialized);
        shadowOf(splash).getNextStartedActivity(); // the first run's welcome
        AboutYouwuActivity about = SettingsActivityTest.route(splash, "https://m.shop.example/native/about/yiupin", AboutYouwuActivity.class);
        TitleLayout title = about.findViewById(R.id.layout_title);
        assertEquals(about.getString(R.string.personal_about_youwu), ((TextView) title.findViewWithTag(0x100000)).getText().toString());

        title.findViewWithTag(0x10).performClick();
        assertTrue(about.isFinishing());
    }
}
