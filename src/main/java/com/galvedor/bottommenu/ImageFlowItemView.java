/*
 * Shows one remote image stretched to fill the view, with a grey placeholder and centred loading
 * text until a bitmap arrives. setUrl clears the current bitmap and, when Util.imageLoader is set,
 * asks that loader to fetch the URL. The loader later calls setBitmap, which stores the image and
 * redraws.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvedor.libs.Util;

import java.net.MalformedURLException;
import java.net.URL;

public class ImageFlowItemView extends View implements ImageLoaderView {
    private URL url;
    private Bitmap bitmap;
    private Context context;
    private String loadmsg = "图片加载中…";

    public ImageFlowItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public ImageFlowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, rectF, null);
        } else {
            Paint p = new Paint();
            // Sizes the text so the message roughly spans the width: the message has six
            // characters, so a 600px view gives 600 / 6 + 1 = 101.
            p.setTextSize(getWidth() / loadmsg.length() + 1);
            float left = (getWidth() - p.measureText(loadmsg)) / 2;
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            float fontHeight = (fontMetrics.bottom - fontMetrics.top);
            // Baseline that centres the text box vertically: half the height plus half the font
            // height, minus the part below the baseline.
            float baseY = getHeight() * 0.5f + fontHeight * 0.5f - fontMetrics.bottom;
            p.setColor(0xffcccccc);
            canvas.drawRect(0, 0, getWidth(), getBottom(), p);
            p.setColor(0xff000000);
            canvas.drawText(loadmsg, left, baseY, p);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setUrl(String url) {
        // Reloads only when the URL text differs from the current one, so passing the same URL
        // again keeps the loaded bitmap.
        if (this.url == null || !this.url.toString().equals(url)) {
            this.bitmap = null;
            postInvalidate();
            // A malformed string is only logged; the bitmap stays cleared and the earlier URL is
            // kept.
            try {
                this.url = new URL(url);
                if (Util.imageLoader != null) {
                    Util.imageLoader.startLoadUrl(this.url, this);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUrl(URL url) {
        // Compares string forms rather than calling URL.equals, so URLs with the same text do not
        // trigger a reload.
        if (this.url == null || !this.url.toString().equals(url.toString())) {
            this.url = url;
            this.bitmap = null;
            postInvalidate();
            if (Util.imageLoader != null) {
                Util.imageLoader.startLoadUrl(url, this);
            }
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }
}
