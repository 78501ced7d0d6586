/*
 * Checks that the router handed to the shared KMM code at startup turns a navigateTo call into a
 * started page. The test passes consent in the main process and waits for the page router. It then
 * looks up IRouter in CommonApi by its Kotlin class and calls navigateTo with callbacks that
 * record their own names. Finally it drains the main looper and reads the intent that the
 * application started.
 */
package com.quanoto.modules.kmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allania.base.router.Routes;
import com.quanoto.modules.brick.component.dinamicx.YpDXActivity;
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi;
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter;
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.initial.InitialRegistryTest;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

/** KMM platform services: the router the start hands to the shared code opens a page by URL with its params. */
@RunWith(RobolectricTestRunner.class)
public class KMMRouterTest {

    // job: KMM navigation (navigateTo) through the app's page router, reporting success to the shared code
    @Test
    public void navigateToOpensThePageWithItsParams() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Routes.awaitRouter();
        // The lookup uses the Kotlin class object, so the Java class is wrapped with
        // JvmClassMappingKt before being passed in.
        IRouter router = (IRouter) CommonApi.INSTANCE.getApi(JvmClassMappingKt.getKotlinClass(IRouter.class));
        assertTrue("set up at the start", router instanceof KMMRouter);
        List<String> answers = new ArrayList<>();
        // From this URL the last path segment must come out as the pageKey "batchSavePage". The
        // Integer 12 in the params map must arrive as the string extra "12". Each callback appends
        // its name, so the order success, then complete, is what the final assert compares, and
        // any fail would show up in the list.
        router.navigateTo(new NavigateToOption("https://m.store.example/kotlin/batchSavePage",
                Collections.singletonMap("listId", (Object) 12),
                r -> { answers.add("complete"); return Unit.INSTANCE; }, null,
                r -> { answers.add("fail"); return Unit.INSTANCE; },
                r -> { answers.add("success"); return Unit.INSTANCE; }));
        // The start may be posted to the main looper, so the looper is drained before the
        // application's started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(YpDXActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("batchSavePage", page.getStringExtra("pageKey"));
        assertEquals("12", page.getStringExtra("listId"));
        assertEquals("[success, complete]", answers.toString());
    }
}
