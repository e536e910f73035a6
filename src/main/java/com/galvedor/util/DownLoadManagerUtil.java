/*
 * Streams a URL into a file named updata.apk on external storage, updating the progress dialog as
 * it goes. The response length sets the progress maximum, and the running byte count sets the
 * progress. Returns null when external storage is not mounted.
 */
package com.galvedor.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到外部存储，下载过程中更新进度条。
 */
public class DownLoadManagerUtil {

    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        pd.setMax(conn.getContentLength());
        File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
        InputStream is = conn.getInputStream();
        FileOutputStream fos;
        // If the output file cannot be opened, the input stream and connection are released before
        // rethrowing.
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            is.close();
            conn.disconnect();
            throw e;
        }
        try {
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress is counted in bytes, the same unit as the maximum taken from the
                // content length.
                pd.setProgress(total);
            }
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
