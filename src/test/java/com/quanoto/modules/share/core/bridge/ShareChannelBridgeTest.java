/*
 * Checks ShareChannelBridge's lookup and dispatch with two hand-built channels and one extra
 * option. findOption matches a web key to a registered channel. It passes over the unavailable
 * channel, so the extra option with the same key is returned, and an unknown key gives null.
 * shareTo hands its trailing arguments to the channel with the given id, and an unregistered id
 * reaches no channel.
 */
package com.quanoto.modules.share.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web share key finds its registered channel (an unavailable one is passed over for the extra option),
 * and shareTo hands the parameters to the channel that acts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelBridgeTest {
    /**
     * The channel records each share as the Arrays.toString text of its params in shared, so the
     * assertions compare plain strings.
     */
    static class Channel implements WebShareChannel, ShareActionChannel, ConditionalChannel {
        final int id;
        final String web;
        final boolean available;
        final List<String> shared = new ArrayList<>();

        Channel(int id, String web, boolean available) {
            this.id = id;
            this.web = web;
            this.available = available;
        }

        @Override public int getChannelId() { return id; }
        @Override public String getTitle() { return "t" + id; }
        @Override public int getShareType() { return 2; }
        @Override public String getWebIndex() { return web; }
        @Override public boolean isAvailable() { return available; }
        @Override public void share(Context context, Object[] params) { shared.add(Arrays.toString(params)); }
    }

    @Test
    public void findsWebOptionsAndSharesThroughChannel() {
        ShareChannelBridge bridge = new ShareChannelBridge();
        Channel wechat = new Channel(1, "wx_friend", true);
        Channel qq = new Channel(3, "qq", false);
        bridge.registerChannel(wechat);
        bridge.registerChannel(qq);
        // This option has the same web key "qq" as the unavailable channel, so a lookup for "qq"
        // must skip the channel and return this option.
        ShareChannelBridge.ShareBaseOption qqLink = new ShareChannelBridge.ShareBaseOption(9, "QQ link", 1, "qq", null);
        bridge.extraOptions.add(qqLink);

        ShareChannelBridge.ShareBaseOption found = bridge.findOption("wx_friend");
        // The found option comes from the channel: target is its id 1 and title is getTitle's "t"
        // + 1.
        assertEquals(1, found.target);
        assertEquals("t1", found.title);
        assertEquals("wx_friend", found.getWebTarget());
        assertEquals(qqLink, bridge.findOption("qq"));
        assertNull(bridge.findOption("weibo"));

        bridge.shareTo(RuntimeEnvironment.getApplication(), 1, "https://x.test/p", 7);
        // No channel has id 5, and the assertion below shows this call added nothing to wechat's
        // list.
        bridge.shareTo(RuntimeEnvironment.getApplication(), 5, "nobody");
        assertEquals(List.of("[https://x.test/p, 7]"), wechat.shared);
        // Channel 3 counts as actionable even though it is unavailable, while id 5, which was
        // never registered, does not.
        assertTrue(bridge.isActionable(3));
        assertFalse(bridge.isActionable(5));
    }
}
