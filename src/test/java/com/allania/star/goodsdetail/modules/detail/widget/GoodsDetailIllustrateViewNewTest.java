/*
 * Builds a goods detail whose service note Gson parses from JSON, gives it to the row view twice,
 * and then counts children to show that the second call replaces the row rather than adding
 * another.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import static org.junit.Assert.assertEquals;

import com.allania.base.model.buy.GoodsIllustrate;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods service-note row: data set again replaces the row instead of adding a second one. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailIllustrateViewNewTest {
    @Test
    public void dataSetAgainShowsOneRow() {
        GoodsDetail data = new GoodsDetail();
        data.illustrate = new Gson().fromJson("{\"title\":\"Returns\",\"contents\":[\"7 days\",\"Free\"]}", GoodsIllustrate.class);
        GoodsDetailIllustrateViewNew view = new GoodsDetailIllustrateViewNew(RuntimeEnvironment.getApplication());
        view.setData(data);
        // The repeated call is the case under test: the view's own children and
        // mIllustrateContainer's children must each stay at one, so neither level is duplicated.
        view.setData(data);
        assertEquals(1, view.getChildCount());
        assertEquals(1, view.mIllustrateContainer.getChildCount());
    }
}
