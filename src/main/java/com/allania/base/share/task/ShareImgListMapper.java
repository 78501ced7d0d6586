/*
 * Turns a list of MediaShareModel items into one Observable that emits their prepared share
 * results as a single list. Each item gets its own observable from ShareImageHelper, keyed by its
 * URL's file extension, and zip gathers them.
 */
package com.allania.base.share.task;

import android.webkit.MimeTypeMap;

import com.quanoto.modules.media.MediaShareModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.share.ShareImageHelper;

/**
 * 分享图列表映射
 */
public final class ShareImgListMapper implements Function<Object, Object> {
    public final boolean compress;

    public ShareImgListMapper(boolean compress) {
        this.compress = compress;
    }

    @Override
    public final Object apply(Object o) {
        final boolean compress = this.compress;
        List list = (List) o;

        final List<Observable<MediaShareModel>> observables = new ArrayList<>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each element must be a MediaShareModel or the cast throws. A URL ending in photo.jpg
            // gives "jpg"; one with no recognisable extension gives "", which falls back to "png".
            String extension = MimeTypeMap.getFileExtensionFromUrl(((MediaShareModel) list.get(i)).getUrl());
            if (extension == null || extension.isEmpty()) extension = "png";
            observables.add(ShareImageHelper.createShareObservable((MediaShareModel) list.get(i), extension, compress));
        }

        // zip over no sources completes without emitting, so an empty input returns an explicit
        // empty list instead.
        if (observables.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }

        // The zipped results come back as one list, in the items' order.
        return Observable.zip(observables, results -> new ArrayList<Object>(Arrays.asList(results)));
    }
}
