package photoview;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Zoom state of one ImageView: matrix is the extra scale applied over the fitted image, kept
 * between minScale and maxScale by its users, and applyMatrix shows it.
 */
public class PhotoAttacher {
    public final ImageView view;
    public final Matrix matrix = new Matrix();
    public float minScale = 1.0f;
    public float maxScale = 3.0f;
    private final float[] values = new float[9];

    public PhotoAttacher(ImageView view) {
        this.view = view;
    }

    /** The current scale, read from the matrix. */
    public float getScale() {
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Shows the matrix on the view. */
    public void applyMatrix() {
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }
}
