/*
 * Merges image requests by URL. The first request for a URL registers its view and starts a
 * LoadImageRunnable thread, and later requests join that URL's waiting list. triggerImageLoad
 * takes the list out and hands the bitmap to each waiting view.
 */
package com.galvedor.bottommenu;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {
    private Map<URL, List<ImageLoaderView>> imagerLoaderView;

    public ImageLoader() {
        imagerLoaderView = new HashMap<URL, List<ImageLoaderView>>();
    }

    public void triggerImageLoad(URL url, Bitmap bitmap) {
        // Removing the entry means a later request for this URL starts a fresh load.
        List<ImageLoaderView> list = imagerLoaderView.remove(url);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setBitmap(bitmap);
        }
        System.gc();
    }

    public void startLoadUrl(URL url, ImageLoaderView view) {
        if (imagerLoaderView.containsKey(url)) {
            imagerLoaderView.get(url).add(view);
        } else {
            List<ImageLoaderView> list = new ArrayList<ImageLoaderView>();
            list.add(view);
            imagerLoaderView.put(url, list);
            new Thread(new LoadImageRunnable(url, this)).start();
        }
    }
}
