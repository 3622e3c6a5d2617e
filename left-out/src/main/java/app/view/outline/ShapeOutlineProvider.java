/*
 * Supplies a ShapeableImageView's outline from its shape model rather than its bounds. It builds
 * the shadow drawable the first time one is needed and sizes it to the view's destination
 * rectangle.
 */
package app.view.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shape.OutlineShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView view;

    /**
     * Reused and overwritten on every getOutline call, so it keeps no state between calls.
     */
    public final Rect bounds;

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.view = view;
        bounds = new Rect();
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        if (shapeableImageView.shapeAppearanceModel == null) {
            return;
        }
        if (shapeableImageView.shadowDrawable == null) {
            shapeableImageView.shadowDrawable = new OutlineShapeDrawable(shapeableImageView.shapeAppearanceModel);
        }
        ShapeableImageView shapeableImageView2 = this.view;
        // round turns the float destination rectangle into the integer Rect that setBounds needs.
        shapeableImageView2.destination.round(this.bounds);
        Rect rect = this.bounds;
        OutlineShapeDrawable drawable = shapeableImageView2.shadowDrawable;
        drawable.setBounds(rect);
        drawable.getOutline(outline);
    }
}
