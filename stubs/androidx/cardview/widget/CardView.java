// Stand-in for androidx.cardview:cardview (CardView): a FrameLayout with a rounded background colour, elevation
// and content padding.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect mContentPadding = new Rect();
    public final Rect mShadowBounds = new Rect();
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(0xFFFFFFFF);
        setBackground(background);
    }

    /** Sets the padding the card's content gets (shadow plus content padding). */
    public static void b(CardView card, int left, int top, int right, int bottom) {
        card.setPadding(left, top, right, bottom);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardBackgroundColor(ColorStateList color) {
        background.setColor(color);
    }

    public ColorStateList getCardBackgroundColor() {
        return background.getColor();
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public float getRadius() {
        return background.getCornerRadius();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        mContentPadding.set(left, top, right, bottom);
        b(this, left + mShadowBounds.left, top + mShadowBounds.top, right + mShadowBounds.right, bottom + mShadowBounds.bottom);
    }

    /**
     * Ignored here; the library adds shadow space to the padding when this is true.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
    }

    /**
     * Ignored here; the library pads content so it does not overlap rounded corners on older
     * platforms.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
    }
}
