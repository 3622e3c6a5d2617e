/*
 * Wraps a zxing HybridBinarizer over the same luminance source and forwards each row and matrix
 * request to it, so callers get hybrid results under this type, and NotFoundException passes
 * straight through.
 */
package bf;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/** The first binarizer a picture is decoded with: local thresholds, good for uneven light. */
public final class g extends Binarizer {
    private final HybridBinarizer hybrid;

    public g(LuminanceSource source) {
        super(source);
        hybrid = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return hybrid.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return hybrid.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // Returns a new g rather than a bare HybridBinarizer, so cropped or rotated copies keep
        // this type.
        return new g(source);
    }
}
