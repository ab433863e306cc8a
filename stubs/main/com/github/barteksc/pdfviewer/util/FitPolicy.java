/*
 * Stand-in for AndroidPdfViewer's FitPolicy (not the library's code; the renderer is not rebuilt here, see PDFView),
 * written from its caller PDFActivity: how a page is fitted to the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
