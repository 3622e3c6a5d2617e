package bf;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;

/** The binarizer of the second try: one threshold for the whole picture. */
public final class f_2 extends GlobalHistogramBinarizer {
    public f_2(LuminanceSource source) {
        super(source);
    }
}
