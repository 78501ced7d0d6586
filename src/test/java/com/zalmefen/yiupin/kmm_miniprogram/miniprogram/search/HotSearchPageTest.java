package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.allania.base.router.Routes;
import com.quanoto.modules.brick.component.dinamicx.YpDXActivity;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** DX search pages: the hot-search page, opened by its /kotlin route, hands a tapped hot word to the app's search. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchPageTest {

    // Job "DX search pages": route -> YpDXActivity -> page by key; a tap on a hot word (the DX engine's onTap event,
    // which the engine stand-in does not render) opens the goods search for that word.
    @Test
    public void hotWordTapOpensGoodsSearch() throws Exception {
        Intent search = tapHotWord("tea");
        assertTrue(search.toUri(0), search.toUri(0).contains("key=tea"));
    }

    // A hot word with a space and an ampersand reaches the search whole.
    @Test
    public void hotWordWithAmpersandSearchesWholeWord() throws Exception {
        assertEquals("tea & milk", tapHotWord("tea & milk").getStringExtra("key"));
    }

    private static Intent tapHotWord(String word) throws Exception {
        Intent route = Routes.open(Consent.agree(), "https://m.store.example/kotlin/hotSearchPage");
        assertEquals(YpDXActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("hotSearchPage", route.getStringExtra("pageKey"));
        YpDXActivity page = Robolectric.buildActivity(YpDXActivity.class, route).setup().get();

        JSONObject params = new JSONObject();
        params.put("hotWord", word);
        JSONObject tap = new JSONObject();
        tap.put("type", "HotSearchClickEvent");
        tap.put("params", params);
        page.control.router.engine.eventHandlerMap.get(605559476947392889L).handleEvent(null, new Object[]{tap}, null);
        ShadowLooper.idleMainLooper();

        return shadowOf(page).getNextStartedActivity();
    }
}
