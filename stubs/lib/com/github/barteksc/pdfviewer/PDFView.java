// Stand-in for AndroidPdfViewer's PDFView: the served library renders through pdfium's native
// code, which does not load on the JVM. This view reads the PDF file itself: it counts the pages
// (/Type /Page objects) and shows the text that the content streams write (literal strings before
// Tj) as plain text, first page first, then reports the load and the current page. Only the members
// the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern TEXT = Pattern.compile("\\(((?:[^()\\\\]|\\\\.)*)\\)\\s*Tj");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public void load() {
            String pdf;
            try {
                pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                pdf = "";
            }
            if (!pdf.startsWith("%PDF-")) {
                pageCount = 0;
                setText("");
                return;
            }
            int pages = 0;
            for (Matcher m = PAGE.matcher(pdf); m.find(); )
                pages++;
            StringBuilder text = new StringBuilder();
            for (Matcher m = TEXT.matcher(pdf); m.find(); )
                text.append(m.group(1).replaceAll("\\\\(.)", "$1")).append('\n');
            pageCount = pages;
            setText(text.toString().trim());
            if (onLoadCompleteListener != null)
                onLoadCompleteListener.loadComplete(pages);
            if (onPageChangeListener != null && pages > 0)
                onPageChangeListener.onPageChanged(0, pages);
        }
    }
}
