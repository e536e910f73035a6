/*
 * Target of ImageLoader: given a URL to load, it later receives the fetched bitmap.
 */
package com.galvedor.bottommenu;

import android.graphics.Bitmap;

import java.net.URL;

public interface ImageLoaderView {
    public void setUrl(String url);
    public void setUrl(URL url);

    public void setBitmap(Bitmap bitmap);
}
