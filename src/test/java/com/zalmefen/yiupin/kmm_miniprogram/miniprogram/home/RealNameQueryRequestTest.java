package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home;

import static org.junit.Assert.assertEquals;

import net.rentarex.ApiStatus;
import net.rentarex.CacheResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.utils.CommonUtils;
import request.ApiRequest;
import request.ResultCallback;

/** The home's sign-status query (its request goes to a fixed https host): the server's answer reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class RealNameQueryRequestTest {

    // an answer without a body gives the callback an empty result
    @Test
    public void answerWithoutBodyGivesEmptyResult() {
        List<Object> results = new ArrayList<>();
        ApiRequest request = new ApiRequest();
        request.setHostProvider(new CommonUtils());
        request.setCallback(new RealNameQueryRequest(new ResultCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(String key, Map<String, Object> data) {
                results.add(data);
            }

            @Override
            public void onFailure(String key, ApiStatus error) {
                results.add(error);
            }
        }));
        request.onResult(new CacheResult(Collections.singletonMap("code", 0), false));
        assertEquals(List.of(Collections.emptyMap()), results);
    }
}
