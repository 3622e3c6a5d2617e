// Stand-in for the AMap (Gaode) map SDK's MapView: a plain view that draws the map's polylines
// and the user's position, placed by a Web Mercator projection around the camera (or fitted to
// the view when the camera has no centre). Map tiles are a renderer and are not drawn.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends View {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";
    private final AMap map = new AMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setBackgroundColor(Color.rgb(236, 236, 230));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.zoom = savedInstanceState.getFloat(KEY_ZOOM);
            if (savedInstanceState.containsKey(KEY_LAT)) {
                map.target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            }
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub, whereas the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.stopLocating();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putFloat(KEY_ZOOM, map.zoom);
        if (map.target != null) {
            outState.putDouble(KEY_LAT, map.target.latitude);
            outState.putDouble(KEY_LNG, map.target.longitude);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed but never pans or zooms the camera, unlike the SDK's map, which
        // moves with gestures.
        return true;
    }

    Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        double[] t = transform(w, h);
        if (t == null) {
            return;
        }
        for (PolylineOptions line : map.polylines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                float x = (float) ((mercatorX(p.longitude) - t[0]) * t[2] + w / 2.0);
                float y = (float) ((mercatorY(p.latitude) - t[1]) * t[2] + h / 2.0);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }
        // The dot is always a fixed white ring around a blue disc, drawn without any
        // MyLocationStyle icon or colours, which the SDK's map would use.
        if (map.myLocation != null) {
            float x = (float) ((mercatorX(map.myLocation.getLongitude()) - t[0]) * t[2] + w / 2.0);
            float y = (float) ((mercatorY(map.myLocation.getLatitude()) - t[1]) * t[2] + h / 2.0);
            float radius = 8f * getResources().getDisplayMetrics().density;
            dotPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius, dotPaint);
            dotPaint.setColor(Color.rgb(1, 180, 247));
            canvas.drawCircle(x, y, radius * 0.7f, dotPaint);
        }
    }

    /** Centre (in Mercator units of 0..1) and pixels per unit, or null when there is nothing to place. */
    private double[] transform(int w, int h) {
        if (map.target != null) {
            double scale = 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
            return new double[] {mercatorX(map.target.longitude), mercatorY(map.target.latitude), scale};
        }
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        int padding = 0;
        if (map.fitBounds != null) {
            minX = mercatorX(map.fitBounds.southwest.longitude);
            maxX = mercatorX(map.fitBounds.northeast.longitude);
            minY = mercatorY(map.fitBounds.northeast.latitude);
            maxY = mercatorY(map.fitBounds.southwest.latitude);
            padding = map.fitPadding;
        } else {
            for (PolylineOptions line : map.polylines) {
                for (LatLng p : line.getPoints()) {
                    minX = Math.min(minX, mercatorX(p.longitude));
                    maxX = Math.max(maxX, mercatorX(p.longitude));
                    minY = Math.min(minY, mercatorY(p.latitude));
                    maxY = Math.max(maxY, mercatorY(p.latitude));
                }
            }
        }
        if (minX > maxX) {
            return null;
        }
        double spanX = Math.max(maxX - minX, 1e-9);
        double spanY = Math.max(maxY - minY, 1e-9);
        double scale = Math.min(Math.max(1, w - 2 * padding) / spanX, Math.max(1, h - 2 * padding) / spanY);
        double maxScale = 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, 20);
        return new double[] {(minX + maxX) / 2, (minY + maxY) / 2, Math.min(scale, maxScale)};
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
