/*
 * Clips a LinearLayout's children to a rounded rectangle the size of the measured view. The corner
 * radius comes from the radius attribute of the RoundRelativeLayout styleable and defaults to 20
 * px. The clip path is rebuilt on each dispatchDraw, so it follows size changes.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.example.test.R;

/**
 * 非RelativeLayout容器设置圆角
 */
public class RoundLinearLayout extends LinearLayout {
    public final Path clipPath;
    /**
     * Corner radius in pixels, used for both the x and y radii.
     */
    public float radius = 20F;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            radius = typedArray.getDimension(R.styleable.RoundRelativeLayout_radius, 20F);
            typedArray.recycle();
        }
        clipPath = new Path();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path path = clipPath;
        path.reset();
        RectF rectF = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // The draw filter adds anti-aliasing and bitmap filtering to the paints drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clip is applied before super.dispatchDraw, so it limits what the children draw to
        // the rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
