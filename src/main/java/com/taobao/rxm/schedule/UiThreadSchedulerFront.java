/*
 * Runs scheduled actions on the Android main thread in priority order. One posted callback keeps
 * running actions until the queue is empty, ten actions have run, or their summed time passes 8
 * ms. It then posts itself again so other main-thread messages get a turn. schedule and run share
 * the queue and the in-progress flag under the instance lock, so schedule posts a callback only
 * while no drain is running.
 */
package com.taobao.rxm.schedule;

import android.os.Handler;
import android.os.Looper;

import com.taobao.rxm.common.RxModel4Phenix;

import java.util.PriorityQueue;

public class UiThreadSchedulerFront implements Scheduler, Runnable {

    private static final int USE_POST_AT_FRONT_TIME_INTERVAL = 4000;
    public static final long INIT_POST_TIME = System.currentTimeMillis();
    private final static int MAX_RECURSIVE_DEPTH = 10;                    //the max recursive depth  limit
    private final static long MAX_COST_TIME = 8;                          //the max  cost time limit
    public final Handler mHandler;
    public final PriorityQueue<ScheduledAction> mPriorityQueue;
    public boolean mExecutionInProgress;
    public int mCurrRecursiveDepth;
    public long mCostTime;

    public UiThreadSchedulerFront() {
        this.mPriorityQueue = new PriorityQueue<>(200);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isScheduleMainThread() {
        return true;
    }

    @Override
    public int getQueueSize() {
        return mPriorityQueue.size();
    }

    @Override
    public String getStatus() {
        return "ui thread scheduler status:\nqueue size:" + getQueueSize()
                + "\nexecuting:" + mExecutionInProgress;
    }

    public final boolean isUsePostAtFront() {
        return RxModel4Phenix.mUsePostAtFront 
                && System.currentTimeMillis() - INIT_POST_TIME < USE_POST_AT_FRONT_TIME_INTERVAL;
    }

    @Override
    public void run() {
        // Depth counts nested run calls within one callback, and cost is the summed time of its
        // actions; after ten actions, the eleventh entry sees depth 11 and yields.
        if (++mCurrRecursiveDepth > MAX_RECURSIVE_DEPTH || mCostTime > MAX_COST_TIME) {
            mCurrRecursiveDepth = 0;    //reset depth and cost time
            mCostTime = 0;
            // Both counters are reset before reposting, so the next callback starts with a fresh
            // budget.
            synchronized (this) {
                if (mPriorityQueue.size() > 0) {
                    if (isUsePostAtFront()) {
                        mHandler.postAtFrontOfQueue(this);
                    } else {
                        mHandler.post(this);
                    }
                } else {
                    mExecutionInProgress = false;
                    return;
                }
            }
        } else {
            ScheduledAction actionPop;
            synchronized (this) {
                actionPop = mPriorityQueue.poll();
                // The flag is cleared under the same lock as the poll, so a concurrent schedule
                // sees it and posts a new callback.
                if (null == actionPop) {
                    mExecutionInProgress = false;
                }
            }
            if (null != actionPop) {
                long startTime = System.currentTimeMillis();
                actionPop.run();
                long endTime = System.currentTimeMillis();
                mCostTime += endTime - startTime;
                // The recursion continues the drain inside this callback until the depth or cost
                // limit is hit or the queue is empty.
                run();
            }
        }
    }

    @Override
    public synchronized void schedule(ScheduledAction action) {
        mPriorityQueue.add(action);
        // Only a schedule call made while idle posts a callback; later calls just enqueue, and the
        // running drain polls them.
        if (!mExecutionInProgress && !mPriorityQueue.isEmpty()) {
            mExecutionInProgress = true;
            if (isUsePostAtFront()) {
                mHandler.postAtFrontOfQueue(this);
            } else {
                mHandler.post(this);
            }
        }
    }
}
