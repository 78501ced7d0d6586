package com.quanoto.modules.weex;

import static org.junit.Assert.assertEquals;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Weex pages' requests go through the HTTP adapter that the start hands to the engine. */
@RunWith(RobolectricTestRunner.class)
public class QuanotoWeexHttpAdapterTest {

    // job: Weex page requests: a link that can't be requested is answered with a failure, so the page stops waiting
    @Test
    public void badLinkIsAnsweredWithAFailure() {
        Consent.agree();
        WXRequest request = new WXRequest();
        request.url = "/api/goods/list"; // a page's link without its host
        List<WXResponse> answers = new ArrayList<>();
        WXSDKEngine.getConfig().getHttpAdapter().sendRequest(request, answers::add);
        assertEquals(1, answers.size());
        assertEquals("-90004", answers.get(0).errorCode);
    }

    // job: Weex page requests: a request with no link is answered with a failure, so the page stops waiting
    @Test
    public void emptyLinkIsAnsweredWithAFailure() {
        Consent.agree();
        WXRequest request = new WXRequest();
        request.url = "";
        List<WXResponse> answers = new ArrayList<>();
        WXSDKEngine.getConfig().getHttpAdapter().sendRequest(request, answers::add);
        assertEquals(1, answers.size());
        assertEquals("-90004", answers.get(0).errorCode);
    }
}
