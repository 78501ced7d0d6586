package com.quanoto.pdf;

/**
 * Receives the events of the PDF web view: size changes, page load finished and JS prompts.
 */
public interface PDFWebViewClient {
    void onWebViewSizeChanged();

    void onWebViewPageFinished();

    void onWebViewJsPrompt(String message);
}
