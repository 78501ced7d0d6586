package com.quanoto.modules.order;

import com.quanoto.modules.net.DownloadTask;
import com.quanoto.pdf.PDFView;

/**
 * Hands a finished PDF download to the page's callback and opens the file in the PDF view.
 */
public final class PdfDownloadCallback implements DownloadTask.DownloadListener2 {
    private final OrderDownloadHelper.DownloadCallback callback;
    private final PDFView pdfView;

    public PdfDownloadCallback(OrderDownloadHelper.DownloadCallback callback, PDFView pdfView) {
        this.callback = callback;
        this.pdfView = pdfView;
    }

    @Override
    public void onSuccess(String url, String path) {
        callback.onSuccess(path);
        pdfView.doLoad(path);
    }

    @Override
    public void onProgress(String url, long total, long current) {
    }

    @Override
    public void onError(String url, int code, String message) {
        callback.onError(message);
    }
}
