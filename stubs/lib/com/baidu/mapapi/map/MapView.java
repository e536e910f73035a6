// Stand-in for the Baidu map SDK's MapView (the SDK is not served). It draws no tiles: a plain
// background, the "my location" dot, and the overlays' views laid out at their positions by a
// flat projection of the map's centre and zoom. Taps, double taps and long presses reach the
// map's listeners with the position under the finger; the map reports loaded after its first
// layout.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean loaded;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        locationPaint.setColor(Color.rgb(0x1E, 0x6F, 0xE8));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (map.onMapClickListener != null) {
                    map.onMapClickListener.onMapClick(fromScreen(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LatLng point = fromScreen(e.getX(), e.getY());
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + 1));
                if (map.onMapDoubleClickListener != null) {
                    map.onMapDoubleClickListener.onMapDoubleClick(point);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.onMapLongClickListener != null) {
                    map.onMapLongClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
                }
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as is onPause, while the Baidu SDK's MapView resumes and pauses its
     * rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    void addOverlayView(View view, LatLng position, int yOffset) {
        addView(view, new OverlayParams(position, yOffset));
    }

    /** Pixels per degree at the map's zoom: the world is 256 * 2^zoom pixels wide. */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2.0 + (p.longitude - map.center.longitude) * scale());
    }

    private float screenY(LatLng p) {
        // Latitude is scaled linearly here, so points far from the centre sit away from where the
        // Baidu SDK's Mercator projection would put them.
        return (float) (getHeight() / 2.0 - (p.latitude - map.center.latitude) * scale());
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(map.center.latitude - (y - getHeight() / 2.0) / scale(),
                map.center.longitude + (x - getWidth() / 2.0) / scale());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof OverlayParams) {
                OverlayParams params = (OverlayParams) child.getLayoutParams();
                int x = Math.round(screenX(params.position));
                int y = Math.round(screenY(params.position)) + params.yOffset;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(x - w / 2, y - h, x - w / 2 + w, y);
            }
        }
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && map.onMapLoadedCallback != null) {
                        map.onMapLoadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData data = map.myLocationData;
        // Only a fixed 12-pixel dot is drawn. Accuracy and direction are ignored, while the Baidu
        // SDK also draws an accuracy circle and a heading.
        if (map.myLocationEnabled && data != null) {
            LatLng p = new LatLng(data.latitude, data.longitude);
            canvas.drawCircle(screenX(p), screenY(p), 12, locationPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps, double taps and long presses are handled. Unlike the Baidu SDK, dragging and
        // pinching do not move or zoom the map.
        return gestures.onTouchEvent(event);
    }

    private static class OverlayParams extends FrameLayout.LayoutParams {
        final LatLng position;
        final int yOffset;

        OverlayParams(LatLng position, int yOffset) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}
