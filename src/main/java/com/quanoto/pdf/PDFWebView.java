/*
 * Sits between PDFView and the WebView wrapper: it takes the wrapper's callbacks, injects the
 * viewer script when the page finishes, and turns prompt messages into page-number updates on the
 * parent. loadPDF opens pdf_view.html from PdfSupport's viewer directory. When that page finishes,
 * the viewer script is filled with the escaped PDF path and last page number and run in the
 * WebView. The script reports back through prompts such as "PAGE_NUM_UPDATE,3,10", which go to
 * PDFView.updatePageNum.
 */
package com.quanoto.pdf;

import android.content.Context;
import android.view.ViewGroup;

public class PDFWebView extends ViewGroup
                        implements PDFWebViewClient {
    private PDFView mParent;
    private PDFWebViewImpl mWebViewImpl;

    private String mLastPageNum;

    public PDFWebView(Context context, PDFView parent) {
        super(context);

        mParent = parent;

        initViews();
    }

    private void initViews() {
        mWebViewImpl = new PDFWebViewImpl(getContext(), PDFWebView.this);
        addView(mWebViewImpl);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        PDFLayoutUtils.measureExactly(mWebViewImpl, widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PDFLayoutUtils.layoutAt(mWebViewImpl, 0, 0);
    }

    @Override
    public void onWebViewSizeChanged() {
        // Do Nothing
    }

    @Override
    public void onWebViewPageFinished() {
        String PDFSavePath = mParent.getPDFSavePath();

        // Until doLoad has set a path, no script is injected.
        if (PDFSavePath == null) {
            return;
        }

        // Path and page number are escaped before substitution, so quotes or line breaks in them
        // stay inside the JavaScript string literal; the hint text is left blank.
        String html = PdfSupport.getViewerScript()
                       .replace("__gtb_pdf_url__", escapeJsString(PDFSavePath))
                       .replace("__gtb_last_page_num__", escapeJsString(mLastPageNum))
                       .replace("__gtb_rendering_hint_text__", "")
                       .replace("__gtb_rendering_fail_text__", "文档加载失败");

        mWebViewImpl.loadJavascript(html);
    }

    @Override
    public void onWebViewJsPrompt(String message) {
        // The first-paint message is ignored. "PAGE_NUM_UPDATE,3,10" splits into
        // "PAGE_NUM_UPDATE", "3" and "10", so page 3 of 10 goes to the parent.
        if (!"PDF_FIRST_PAGE_PAINT".equals(message)) {
            if (message.startsWith("PAGE_NUM_UPDATE")) {
                String[] infoArray = message.split(",");
                String currentPage = infoArray[1];
                String pageCount = infoArray[2];

                mParent.updatePageNum(currentPage, pageCount);
            }
        }
    }

    /**
     * Backslash and quotes get a leading backslash; line breaks, angle brackets and the two
     * Unicode line separators become escape sequences. For example, a'b becomes a\'b, and null
     * returns null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '`': sb.append("\\`"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    public void setLastPageNum(String lastPageNum) {
        // A null value becomes "-1", the same default PDFView uses for mCurrentPage.
        mLastPageNum = lastPageNum != null ? lastPageNum : "-1";
    }

    public void loadPDF() {
        String pdfViewUrl = "file://" + PdfSupport.getViewerDir() + "/pdf_view.html";

        mWebViewImpl.loadUrl(pdfViewUrl);
    }

    public void onActivityStart() {
        mWebViewImpl.onActivityStart();
    }

    public void onActivityResume() {
        mWebViewImpl.onActivityResume();
    }

    public void onActivityPause() {
        mWebViewImpl.onActivityPause();
    }

    public void onActivityStop() {
        mWebViewImpl.onActivityStop();
    }
}
