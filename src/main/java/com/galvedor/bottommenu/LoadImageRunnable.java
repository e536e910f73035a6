/*
 * Fetches and decodes one URL, closing the stream in a finally block, then reports back to the
 * loader with the url and the bitmap.
 */
package com.galvedor.bottommenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 后台下载一张图片，解码后交回 ImageLoader。失败时交回 null。
 */
public class LoadImageRunnable implements Runnable {
    private URL url;
    private ImageLoader loader;

    public LoadImageRunnable(URL url, ImageLoader loader) {
        this.url = url;
        this.loader = loader;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            InputStream is = url.openStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call sits outside the try, so the loader hears about every attempt. decodeStream can
        // also yield null for data that is not an image.
        loader.triggerImageLoad(url, bitmap);
    }
}
