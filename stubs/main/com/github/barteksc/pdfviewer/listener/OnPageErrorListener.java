/*
 * Stand-in for AndroidPdfViewer's OnPageErrorListener (not the library's code), written from its caller PDFActivity:
 * told when one page of a loaded document fails.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
