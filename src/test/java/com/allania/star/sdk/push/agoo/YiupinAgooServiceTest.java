/*
 * Feeds two Agoo messages to the service and records what reaches the push listener. The static
 * PushManager.listener is swapped for a list collector and put back in finally, even if onMessage
 * throws. The first body checks how the alert joins title and text and how the url is trimmed. The
 * second, not JSON, checks that the listener still gets a call, but with null.
 */
package com.allania.star.sdk.push.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.allania.star.sdk.push.model.PushMessageBody;

import java.util.ArrayList;
import java.util.List;

import app.share.AppContextHolder;
import push.PushMessageListener;
import pushcore.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An Agoo message becomes "【title】text" with its trimmed url and picture; a body that is not JSON reaches the listener as null. */
@RunWith(RobolectricTestRunner.class)
public class YiupinAgooServiceTest {
    @Test
    public void buildsMessagesForTheListener() {
        // The service reads the app context from this holder, so it must be attached before the
        // service is set up.
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        List<PushMessageBody> heard = new ArrayList<>();
        // Saved so that the finally block can put back the listener that later tests expect.
        PushMessageListener before = PushManager.listener;
        PushManager.listener = heard::add;
        try {
            YiupinAgooService service = Robolectric.setupService(YiupinAgooService.class);
            service.onMessage(service, new Intent().putExtra("id", "m1")
                    .putExtra("body", "{\"title\":\"Sale\",\"text\":\"50% off\",\"url\":\" https://x.test/a \",\"img\":\"p.png\"}"));
            service.onMessage(service, new Intent().putExtra("id", "m2").putExtra("body", "not json"));
        } finally {
            PushManager.listener = before; // the start's listener, for the tests after this one
        }

        assertEquals(2, heard.size());
        PushMessageBody body = heard.get(0);
        // Title "Sale" and text "50% off" become the alert "【Sale】50% off": the title goes in the
        // brackets and the text follows with no space.
        assertEquals("【Sale】50% off", body.getAlert());
        assertEquals("m1", body.getPushMessageBodyContent().getMsgId());
        assertEquals("https://x.test/a", body.getPushMessageBodyContent().getUrl());
        assertEquals("p.png", body.getPushMessageBodyContent().getRightImgUrl());
        // The body that is not JSON still calls the listener once, with null, which is why two
        // entries were counted.
        assertNull(heard.get(1));
    }
}
