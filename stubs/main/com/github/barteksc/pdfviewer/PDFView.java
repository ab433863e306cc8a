/*
 * Stand-in for AndroidPdfViewer's PDFView (not the library's code; the PDF renderer is not rebuilt), written from its
 * caller PDFActivity. A plain view that draws nothing: load() checks the file it is given (it must exist and be a PDF)
 * and counts its pages, the objects of /Type /Page, also inside Flate-compressed object streams; a failure goes to the
 * OnErrorListener. The rendering options are taken and not used.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\r?\n");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** A rendering option: taken and not used. */
    public void setMaxZoom(float maxZoom) {
    }

    static int countPages(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("No PDF file: " + file);
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = count(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            String dictionary = text.substring(Math.max(0, text.lastIndexOf("obj", stream.start())), stream.start());
            if (dictionary.contains("/ObjStm") && dictionary.contains("/FlateDecode")) {
                pages += count(inflate(data, stream.end()));
            }
        }
        if (pages == 0) {
            throw new IOException("No pages in PDF file: " + file);
        }
        return pages;
    }

    private static int count(String text) {
        int pages = 0;
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
            pages++;
        }
        return pages;
    }

    private static String inflate(byte[] data, int offset) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, data.length - offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Broken object stream");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("Broken object stream", e);
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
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

        public void load() {
            try {
                countPages(file);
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
