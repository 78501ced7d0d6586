/*
 * A list screen that shows one fixed header row followed by pages of six generated test rows,
 * drawn with TestHolder. The first load and each later page both go through fetchData, which shows
 * a loading state and starts a thread that sleeps 1.5 seconds. That thread then posts the page
 * number as the message code to dataHandler. The handler builds that page's rows, passes them to
 * setAdapterData and ends loading. Load more is turned on, while automatic load more is turned
 * off.
 */
package com.allania.star.modules.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.base.ui.list.BaseListActivity;

import app.recycler.ExtraItemView;

import java.util.ArrayList;
import java.util.List;

import payload.HeaderPayload;
import payload.TestPayload;

public class TestActivity extends BaseListActivity<TestPayload> {

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public List<ExtraItemView<?, ?>> attachHeaders() {
        ArrayList<ExtraItemView<?, ?>> list = new ArrayList<>();
        list.add(new ExtraItemView<>(new HeaderPayload("我是头部")));
        return list;
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public List<Class<? extends BaseViewHolder<?>>> getHolders() {
        List<Class<? extends BaseViewHolder<?>>> holders = new ArrayList<>();
        holders.add(TestHolder.class);
        return holders;
    }

    @Override
    public void initData() {
        // The first page is requested as page 0.
        fetchData(0);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public boolean enableAutoLoadMore() {
        return false;
    }

    @Override
    public void initDataByPageNo(int pageNo) {
        fetchData(pageNo);
    }

    /**
     * Builds six rows whose labels carry the page and a one-based index: for example, page 2 gives
     * "pageNo:2; index: 1" through "pageNo:2; index: 6".
     */
    private List<TestPayload> getTestData(int pageNo) {
        ArrayList<TestPayload> testPayloads = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            testPayloads.add(new TestPayload("pageNo:" + pageNo + "; index: " + (i + 1)));
        }
        return testPayloads;
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, and msg.what carries the page number.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            setAdapterData(getTestData(msg.what));
            endLoading();
        }
    };

    // Simulates a delayed load and delivers the page number to the handler
    private void fetchData(final int pageNo) {
        showLoadingTranslate();
        Thread dataThread = new Thread() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(1500);
                    // If the sleep is interrupted, no message is sent, so endLoading is not
                    // reached for that request.
                    dataHandler.sendEmptyMessage(pageNo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        dataThread.start();
    }
}
