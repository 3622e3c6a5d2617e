/*
 * Reads one Variant element's attributes at the parser's position into a constraint-set id and
 * four size bounds, then match checks a width and height against them; constraintId stays -1 when
 * the element names no constraint set.
 */
package stateset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * A Variant of a state: the constraint set to use while the size lies inside its bounds. A bound
 * that is not given (NaN) does not limit.
 */
public final class LayoutVariant {
    public int constraintId = -1;
    public float minWidth = Float.NaN;
    public float maxWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float maxHeight = Float.NaN;

    public LayoutVariant(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        // Only attributes present in the element are indexed, so every absent one keeps its
        // field's default.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.Variant_constraints) {
                constraintId = a.getResourceId(index, constraintId);
            } else if (index == R.styleable.Variant_region_widthMoreThan) {
                // getDimension converts dp and other units to pixels, so match must be given pixel
                // sizes.
                minWidth = a.getDimension(index, minWidth);
            } else if (index == R.styleable.Variant_region_widthLessThan) {
                maxWidth = a.getDimension(index, maxWidth);
            } else if (index == R.styleable.Variant_region_heightMoreThan) {
                minHeight = a.getDimension(index, minHeight);
            } else if (index == R.styleable.Variant_region_heightLessThan) {
                maxHeight = a.getDimension(index, maxHeight);
            }
        }
        a.recycle();
    }

    public boolean match(float width, float height) {
        // Comparisons with NaN are false, and the bounds are inclusive: with minWidth 600, width
        // 600 matches and 599.5 does not.
        return !(width < minWidth || width > maxWidth || height < minHeight || height > maxHeight);
    }
}
