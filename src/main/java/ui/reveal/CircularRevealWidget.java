package ui.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Contract for views drawing a circular reveal; RevealInfoProperty and ScrimColorProperty animate
 * it through these accessors.
 */
public interface CircularRevealWidget {

  /**
   * Counterpart of releaseRevealCache.
   */
  void rebuildRevealCache();
  // Discards the circular reveal cache.
  void releaseRevealCache();

  // Draws the circular reveal.
  void drawReveal(Canvas canvas);
  // Returns whether the revealed widget is opaque.
  boolean isRevealOpaque();

  RevealInfo getRevealInfo();

  void setRevealInfo(RevealInfo revealInfo);

  // Sets a drawable to draw as the reveal overlay.
  void setCircularRevealOverlayDrawable(Drawable drawable);

  void setCircularRevealScrimColor(int color);

  // Gets the scrim color that is drawn outside the circular reveal.
  int getCircularRevealScrimColor();

}
