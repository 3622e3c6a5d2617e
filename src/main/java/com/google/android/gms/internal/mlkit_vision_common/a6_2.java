package com.google.android.gms.internal.mlkit_vision_common;

import android.graphics.Path;
import android.graphics.PointF;

import app.geometry.ShapeState;
import com.example.test.ui.model.chart.chart.SleepItemData;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of the small home-card charts, in pixels of a chart width wide and height high: the
 * entries are spread evenly from left to right in list order, and a larger value is drawn higher.
 */
public final class a6_2 {
    private a6_2() {
    }

    /**
     * A line whose scale runs from floor at the bottom to the largest value at the top; a value at
     * or below floor (such as the 0 of a padding entry) lies on the bottom edge. For example, with
     * floor 60 and a largest value of 100 in a 64 px high chart, 80 is drawn at y 32.
     */
    public static List<PointF> a(float floor, List<? extends Entry> entries, float width, int height) {
        float max = floor;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        List<PointF> points = new ArrayList<>();
        float range = max - floor;
        for (int i = 0; i < entries.size(); i++) {
            float share = range > 0 ? Math.max(0f, entries.get(i).getY() - floor) / range : 0f;
            points.add(new PointF(x(i, entries.size(), width), height - share * height));
        }
        return points;
    }

    /**
     * A line scaled so that max lies on the top edge and 0 on the bottom one; two series given the
     * same max share one vertical scale.
     */
    public static List<PointF> b(List<? extends Entry> entries, float width, int height, float max) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            float share = max > 0 ? Math.min(1f, Math.max(0f, entries.get(i).getY() / max)) : 0f;
            points.add(new PointF(x(i, entries.size(), width), height - share * height));
        }
        return points;
    }

    /**
     * The day sleep chart's bars: each stage is a bar as wide as its share of the summed durations,
     * in list order, in the band of its type (as TRingSleepDetailChartView draws them: light at the
     * top, deep in the middle, awake at the bottom, REM over the whole height). cornerRadius holds
     * the type, scale and offset the left and right x, length the start time, corner the duration.
     */
    public static List<ShapeState> c(List<?> items, float width, float height) {
        long total = 0;
        for (Object o : items) {
            total += ((SleepItemData) o).getDuration();
        }
        List<ShapeState> shapes = new ArrayList<>();
        float left = 0f;
        for (Object o : items) {
            SleepItemData item = (SleepItemData) o;
            float right = total > 0 ? left + width * item.getDuration() / total : left;
            float top;
            float bottom;
            switch (item.getSleepType()) {
                case SleepItemData.SLEEP_AWAKE:
                    top = height * 2 / 3f;
                    bottom = height;
                    break;
                case SleepItemData.SLEEP_LIGHT:
                    top = 0f;
                    bottom = height / 3f;
                    break;
                case SleepItemData.SLEEP_DEEP:
                    top = height / 3f;
                    bottom = height * 2 / 3f;
                    break;
                default:
                    top = 0f;
                    bottom = height;
                    break;
            }
            Path path = new Path();
            path.moveTo(left, top);
            path.lineTo(left, bottom);
            path.lineTo(right, bottom);
            path.lineTo(right, top);
            path.close();
            ShapeState shape = new ShapeState();
            shape.cornerRadius = item.getSleepType();
            shape.scale = left;
            shape.offset = right;
            shape.length = item.getStartTime();
            shape.corner = item.getDuration();
            shape.path = path;
            shapes.add(shape);
            left = right;
        }
        return shapes;
    }

    private static float x(int index, int count, float width) {
        return count > 1 ? index * width / (count - 1) : 0f;
    }
}
