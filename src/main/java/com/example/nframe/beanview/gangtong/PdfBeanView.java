/*
 * Inflates beanview_pdf_view and, on each bind, opens the bean's url as a local file in the
 * PDFView.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.PdfBean;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows the downloaded PDF file of a PdfBean.
 */
public class PdfBeanView extends BeanView<PdfBean> {

    @AutoResId("pdf")
    private PDFView pdf;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_pdf_view);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // getUrl is read as a file path and is not fetched over the network.
        // swipeHorizontal(false) makes the pages scroll vertically, and load() renders again on
        // every bind.
        pdf.fromFile(new File(baseBean.getUrl())).enableSwipe(true).swipeHorizontal(false).load();
    }
}
