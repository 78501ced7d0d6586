package com.quanoto.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quanoto.modules.jsbridge.WebWeexStart;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** QR code scanner: the route /native/qrCode asks for the camera first, then starts QrCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeRouteTest {

    private static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    // with the camera allowed, the route starts the scanner
    @Test
    public void routeStartsTheScannerWhenTheCameraIsAllowed() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        // a live screen: the splash has finished, and the permission step drops results for a finished one
        Activity from = WebWeexStart.openPage("https://m.shop.example/h5/scan.html");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new AppRouter(from).route("https://m.shop.example/native/qrCode").start();
        Intent started = nextStarted(from);
        assertNotNull(started);
        assertEquals(QrCodeActivity.class.getName(), started.getComponent().getClassName());
    }
}
