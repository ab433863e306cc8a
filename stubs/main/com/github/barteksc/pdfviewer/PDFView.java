/*
 * Stand-in for AndroidPdfViewer's PDFView (not the library's code; the PDF renderer is not rebuilt), written from its
 * caller PDFActivity. A plain view that draws nothing: load() checks the file it is given (it must exist, be a PDF and
 * hold a page, an object of /Type /Page); a failure goes to the OnErrorListener. The rendering options are taken and
 * not used.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** A rendering option: taken and not used. */
    public void setMaxZoom(float maxZoom) {
    }

    static void checkPages(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("No PDF file: " + file);
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF file: " + file);
        }
        if (!PAGE.matcher(text).find()) {
            throw new IOException("No pages in PDF file: " + file);
        }
    }

    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Taken and not used: nothing is rendered, so no single page fails. */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            return this;
        }

        /**
         * The check runs on the calling thread here; the library decodes in a background task and
         * reports errors later.
         */
        public void load() {
            try {
                checkPages(file);
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                } else {
                    Log.e("PDFView", "load pdf error", e);
                }
            }
        }
    }
}
