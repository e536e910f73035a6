/*
 * Downloads a PDF from the intent's "url" extra and displays it in a PDFView. TDownFilePromise
 * saves the file as "hetong.pdf", showing the given title and error message, and passes the saved
 * path to the resolve callback, which loads that file into the view. A failed download prints the
 * stack trace and shows a toast. This activity is registered as the page-change and load-complete
 * listener, but both callbacks are empty.
 */
package com.example.nframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.http.TDownFilePromise;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PdfActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener {
    private PDFView pdfView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The layout must be set before findViewById, otherwise the PDFView lookup has nothing to
        // find.
        setContentView(R.layout.beanview_pdf_view);
        pdfView = (PDFView) this.findViewById(R.id.pdf);
        TDownFilePromise.get(intent.getStringExtra("url"), "hetong.pdf")
                .setErrorMsg("加载失败")
                .setTitle("合同加载中,请稍后....")
                .then(new TDownFilePromise.OnFileDownResolve() {
                    @Override
                    public Object onResolve(String saveFilePath) {
                        SuperLog.e(saveFilePath);
                        File file = new File(saveFilePath);
                        // Pages are laid out vertically with 10 spacing between them, and swipe,
                        // double tap, antialiasing and annotation rendering are on.
                        pdfView.fromFile(file).onPageChange(PdfActivity.this).enableAnnotationRendering(true)
                                .onLoad(PdfActivity.this).enableAnnotationRendering(true)
                                .enableAntialiasing(true).enableDoubletap(true)
                                .spacing(10).enableSwipe(true).swipeHorizontal(false).load();
                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                StackHelper.printStack(e);
                AttrGet.showToast("更新失败");
            }
        }).start();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }
}
