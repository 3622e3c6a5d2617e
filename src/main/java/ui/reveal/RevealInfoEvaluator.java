/*
 * Animates a circular reveal by linear interpolation. Center x, center y and radius each become
 * end*fraction + start*(1-fraction); for example, at fraction 0.25 a radius going from 0 to 100
 * gives 25.
 */
package ui.reveal;

import android.animation.TypeEvaluator;

public final class RevealInfoEvaluator implements TypeEvaluator<RevealInfo> {
  public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();
  /**
   * Every call overwrites and returns this one object, which all users of INSTANCE share, so a
   * result kept from an earlier call changes on the next evaluate.
   */
  public final RevealInfo scratchInfo = new RevealInfo();

  @Override
  public RevealInfo evaluate(float fraction, RevealInfo startValue, RevealInfo endValue) {
    float inverseFraction = 1.0F - fraction;
    float horizontalCenter =
        endValue.centerX * fraction
            + startValue.centerX * inverseFraction; // Interpolates the horizontal center point.
    float verticalCenter =
        endValue.centerY * fraction
            + startValue.centerY * inverseFraction; // Interpolates the vertical center point.
    float radius =
        endValue.radius * fraction + startValue.radius * inverseFraction; // Interpolates the radius.
    scratchInfo.centerX = horizontalCenter;
    scratchInfo.centerY = verticalCenter;
    scratchInfo.radius = radius;
    return scratchInfo;
  }
}
