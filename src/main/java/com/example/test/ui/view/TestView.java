package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TestView extends View {
    public final Camera camera;
    public final Paint paint;

    public TestView(Context context) {
        this(context,null);
    }

    public TestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        camera = new Camera();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.RED);
        canvas.drawCircle(50, 50, 50, paint);
        canvas.save();
        // camera.getMatrix overwrites this matrix, so the canvas transform read here is discarded.
        // The camera state is saved and restored around the rotation, so each draw turns it -90°
        // about Y from its initial state.
        Matrix matrix = canvas.getMatrix();
        camera.save();
        camera.rotateY(-90.0f);
        camera.getMatrix(matrix);
        camera.restore();
        canvas.setMatrix(matrix);
        paint.setColor(Color.GREEN);
        canvas.drawCircle(50, 50, 50, paint);
        canvas.restore();

    }
}
