/*
 * Holds a reusable transformer that runs an Observable's upstream work on the io scheduler and its
 * downstream callbacks on the Android main thread.
 */
package com.quanoto.base.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Subscribes on the io scheduler and delivers on the Android main thread.
     */
    public static class SchedulerTransformer<T> implements ObservableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // observeOn only moves the steps after it, so apply this transformer after building
            // the chain.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
