package com.quanoto.modules.brick.component.dinamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allania.base.router.Routes;
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.initial.InitialRegistryTest;

/** DinamicX / KMM pages: a /kotlin/<pageKey> link opens the DX page host on the shared page of that key. */
@RunWith(RobolectricTestRunner.class)
public class YpDXActivityTest {

    // job: the share-list link opens YpDXActivity; the page factory set up at the start gives it the share-list page, which loads
    @Test
    public void kotlinLinkOpensTheSharedPage() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        Intent intent = Routes.open(from, "https://m.store.example/kotlin/share_list?listId=9");
        assertNotNull(intent);
        assertEquals(YpDXActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("share_list", intent.getStringExtra("pageKey"));
        assertEquals("9", intent.getStringExtra("listId"));

        YpDXActivity page = Robolectric.buildActivity(YpDXActivity.class, intent).setup().get();
        assertEquals("shareListPage", page.control.getPageName());
        LoadingViewComponent loading = (LoadingViewComponent) page.control.getView().findComponent("loading_component");
        assertEquals(View.VISIBLE, loading.getLoadingView().getVisibility());
    }
}
