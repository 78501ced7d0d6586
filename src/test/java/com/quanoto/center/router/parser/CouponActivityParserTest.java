package com.quanoto.center.router.parser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.allania.base.router.Routes;
import com.allania.star.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crop.task.AppRouter;
import app.initial.InitialRegistryTest;

/** Coupon link login gate: a logged-out user who opens a coupon link is sent to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityParserTest {

    // job: coupon link login gate, /user/coupon/<x> through the page router (CouponActivityParser, whose login link is
    // built on the native host) and through the app router (CouponRouteHandler)
    @Test
    public void couponLinkSendsALoggedOutUserToLogin() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        assertEquals(LoginActivity.class.getName(),
                Routes.open(from, "https://m.store.example/user/coupon/5").getComponent().getClassName());

        new AppRouter(from).route("https://m.shop.example/user/coupon/5").start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
