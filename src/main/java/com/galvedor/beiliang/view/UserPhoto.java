/*
 * Draws a bitmap inside a circle. setBitmap stores the bitmap and requests a redraw. onDraw scales
 * it so its shorter side fills the view's shorter side, centres it, and paints it through a shader
 * into a circle of that diameter.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形头像：把位图缩放后画在视图中央的圆里。
 */
public class UserPhoto extends View {
    private Bitmap bitmap;

    public UserPhoto(Context context) {
        super(context);
    }

    public UserPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped until a bitmap is set and the view has a non-zero size.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Example: a 200x100 view and a 400x300 bitmap give size 100 and scale 100/300. The scaled
        // image is about 133x100 and is shifted by about 33 px horizontally, and the circle of
        // radius 50 is centred at (100, 50).
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
    }
}
