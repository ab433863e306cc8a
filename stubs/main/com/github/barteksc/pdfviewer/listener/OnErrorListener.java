/*
 * Stand-in for AndroidPdfViewer's OnErrorListener (not the library's code), written from its caller PDFActivity:
 * told when a document cannot be loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
