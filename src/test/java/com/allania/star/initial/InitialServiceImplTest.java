/*
 * Attaches the application context, then checks that a fresh InitialServiceImpl starts with the
 * image-size switch off and no install time, writes both values, and reads them back.
 */
package com.allania.star.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image-size switch and the install time are stored and read back under the same keys. */
@RunWith(RobolectricTestRunner.class)
public class InitialServiceImplTest {
    @Test
    public void keepsSwitchAndInstallTime() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        InitialServiceImpl service = new InitialServiceImpl();
        assertFalse(service.isShowImageSize());
        assertEquals(0L, service.getAppInstallTime());

        long before = System.currentTimeMillis();
        service.saveShowImageSizeStatus(true);
        // The argument 1L is not what is read back: the test expects a time between the two clock
        // reads taken around the calls, so the stored value comes from the current time.
        service.recordAppInstallTime(1L);
        long after = System.currentTimeMillis();

        assertTrue(service.isShowImageSize());
        long installed = service.getAppInstallTime();
        assertTrue(installed >= before && installed <= after);
    }
}
