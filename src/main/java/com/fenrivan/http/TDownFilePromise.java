/*
 * get builds the absolute URL, and start shows the dialog before handing over to TPromise.start.
 * execute runs the blocking HttpRequestHelper.downFile and settles the promise, and onEnd
 * dismisses the dialog. Progress arrives on the downloading thread and is posted to the main
 * looper before it touches the dialog.
 */
package com.fenrivan.http;

import android.os.Handler;
import android.os.Looper;

import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.dialog.ProcessDialog;
import com.fenrivan.view.helper.DialogHelper;

import java.io.File;

/**
 * Downloads a file into the app's cache directory under the given name, showing a progress
 * dialog titled by setTitle, and resolves with the saved file's path. A failure rejects with
 * errorMsg.
 */
public class TDownFilePromise extends TPromise {

    private final String url;
    private final String fileName;
    private String errorMsg = "下载失败";
    private String title = "下载中...";
    private ProcessDialog dialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected TDownFilePromise(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public static TDownFilePromise get(String url, String fileName) {
        // A url starting with http, which includes https, is used as is; any other is taken as
        // relative, so files/a.pdf becomes AttrGet.baseURL followed by files/a.pdf.
        return new TDownFilePromise(url.startsWith("http") ? url : AttrGet.baseURL + url, fileName);
    }

    public TDownFilePromise setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public TDownFilePromise setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public synchronized void start() {
        // The dialog is shown on the thread that calls start, before the download is handed on.
        dialog = DialogHelper.showProcessDialog(AttrGet.getContext(), title);
        super.start();
    }

    @Override
    protected void execute() {
        // The path in the cache directory is fixed, so downloading the same fileName again
        // overwrites the earlier file.
        File target = new File(AttrGet.getContext().getCacheDir(), fileName);
        try {
            HttpRequestHelper.downFile(url, target, new HttpRequestHelper.ProgressListener() {
                @Override
                public void onProgress(final long total, final long done) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An unknown length arrives as a total of -1, so the bar is set only
                            // when the size is known.
                            if (dialog != null && total > 0) {
                                dialog.setMax((int) total);
                                dialog.setValue((int) done);
                            }
                        }
                    });
                }
            });
            resolve(target.getAbsolutePath());
        } catch (Exception e) {
            // The caller sees errorMsg, with the real exception kept as its cause.
            reject(new Exception(errorMsg, e));
        }
    }

    @Override
    protected void onEnd() {
        // Cleared after dismissing so that progress posted later finds null and stops updating.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static abstract class OnFileDownResolve extends OnResolve<String> {
        public abstract Object onResolve(String filePath);
    }
}
