/*
 * One banner page. createView makes an ImageView stretched to fill the page, and UpdateUI loads
 * the page's URL into it through the shared ImageLoader.
 */
package com.galvedor.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;

/**
 * 主页广告轮播的一页：按地址加载网络图片。
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // createView must have run on this holder first, since UpdateUI uses the view it stored.
        ImageLoaderUtil.getImageLoader(context).displayImage(data, imageView);
    }
}
