/*
 * Calls MiPushRegister.register with a faked device brand and a force flag, then inspects which
 * click listeners it added to BaseNotifyClickActivity. The register helper snapshots the listener
 * list before the call and subtracts it afterwards, so listeners left by earlier calls are not
 * counted. The added listener is then checked for its source name and for how it extracts a
 * message from an Intent.
 */
package org.android.agoo.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** On a Xiaomi/Redmi phone (or when forced) registering adds the "xiaomi" click listener, which reads a clicked message's content. */
@RunWith(RobolectricTestRunner.class)
public class MiPushRegisterTest {
    private static List<BaseNotifyClickActivity.INotifyListener> register(String brand, boolean force) {
        // Copies the list before registering, giving a fixed snapshot to subtract afterwards.
        List<BaseNotifyClickActivity.INotifyListener> before = new ArrayList<>(BaseNotifyClickActivity.getNotifyListeners());
        ShadowBuild.setBrand(brand);
        Application app = RuntimeEnvironment.getApplication();
        MiPushRegister.INSTANCE.register(app, "app-id", "app-key", force);
        List<BaseNotifyClickActivity.INotifyListener> added = new ArrayList<>(BaseNotifyClickActivity.getNotifyListeners());
        // removeAll drops everything present before the call, leaving only what this call added.
        added.removeAll(before);
        return added;
    }

    @Test
    public void registersXiaomiClickListener() {
        List<BaseNotifyClickActivity.INotifyListener> added = register("Redmi", false);

        assertEquals(1, added.size());
        BaseNotifyClickActivity.INotifyListener listener = added.get(0);
        assertEquals("xiaomi", listener.getMsgSource());
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"url\":\"https://m.shop.example/a\"}");
        // A MiPushMessage under key_message yields its content string; an extra of another type
        // under the same key yields null.
        assertEquals(message.getContent(), listener.parseMsgFromIntent(new Intent().putExtra("key_message", message)));
        assertNull(listener.parseMsgFromIntent(new Intent().putExtra("key_message", "text")));
    }

    @Test
    public void otherBrandsOnlyWhenForced() {
        // Without force, a non-matching brand adds nothing; with force, the same brand adds one
        // listener.
        assertEquals(0, register("HUAWEI", false).size());
        assertEquals(1, register("HUAWEI", true).size());
    }
}
