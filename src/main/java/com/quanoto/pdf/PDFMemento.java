package com.quanoto.pdf;

/**
 * The page last shown for one PDF file, so that opening it again continues there.
 */
public class PDFMemento {
    public final String mPDFSavePath;
    public final String mCurrentPage;

    public PDFMemento(String PDFSavePath, String currentPage) {
        mPDFSavePath = PDFSavePath;
        mCurrentPage = currentPage;
    }
}
