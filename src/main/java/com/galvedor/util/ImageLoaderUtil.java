/*
 * Gives one shared ImageLoader that is initialised on first request with common display options.
 * Also offers a listener that fades an image in the first time its URL is shown in this process.
 */
package com.galvedor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.galvedor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表图片加载：共用的 ImageLoader、显示参数和首次显示时的淡入监听。
 */
public class ImageLoaderUtil {

    /**
     * One placeholder drawable covers loading, empty URI and failure. Memory and disk caching are
     * on, and RGB_565 uses 2 bytes per pixel instead of 4, with no alpha.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_loading)
            .showImageForEmptyUri(R.drawable.img_loading)
            .showImageOnFail(R.drawable.img_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs only once, so later calls get the same instance and their context is ignored.
        if (!imageLoader.isInited()) {
            // The application context keeps the singleton from holding an activity.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .build());
        }
        return imageLoader;
    }

    /**
     * 每个地址第一次显示时淡入，之后直接显示。
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The static list lasts for the life of the process, so a given URL fades in only on
            // its first successful load.
            if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate(view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
