/*
 * Orders values in one of three ways, chosen by kind. Kind 0 ranks configs by the class in their
 * a.j: c_2 ranks 0, any other class 1, and MediaCodec 2. The result is the difference of the two
 * ranks. Kind 1 compares strings with the delegate Collator. Any other kind calls the delegate
 * function and returns its result as an int.
 */
package ui.sort;

import android.media.MediaCodec;

import androidx.camera.core.c_2;
import androidx.camera.core.impl.f_2;

import tokens.ClientCreator;

import com.example.test.ui.translate.LanguageCodeConfigNative;
import com.example.test.utils.DeviceSyncHelper;

import java.text.Collator;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public SortComparator(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                f_2 firstConfig = (f_2) o1;
                f_2 secondConfig = (f_2) o2;
                ((DeviceSyncHelper) this.delegate).getClass();
                Class firstType = firstConfig.a.j;
                Class mediaCodecClass = MediaCodec.class;
                // Example: a MediaCodec entry against a c_2 entry gives 2 - 0 = 2, so MediaCodec
                // entries sort last.
                int order = ((firstType == mediaCodecClass ? 2 : firstType == c_2.class ? 0 : 1) - (secondConfig.a.j != mediaCodecClass ? (secondConfig.a.j == c_2.class ? 0 : 1) : 2));
                return order;
            case 1:
                String left = (String) o1;
                String right = (String) o2;
                return LanguageCodeConfigNative.compareWithCollator((Collator) this.delegate, left, right);
            default:
                return ((Number) ((ClientCreator) this.delegate).invoke(o1, o2)).intValue();
        }
    }
}
