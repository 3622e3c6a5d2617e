/*
 * An Android Property named "circularReveal" that reads and writes a widget's reveal info through
 * getRevealInfo and setRevealInfo, so an animator can drive the reveal, for example with
 * RevealInfoEvaluator.
 */
package ui.reveal;

import android.util.Property;

public final class RevealInfoProperty extends Property<CircularRevealWidget, RevealInfo> {
  public static final RevealInfoProperty CIRCULAR_REVEAL =
      new RevealInfoProperty(RevealInfo.class, "circularReveal");

  public RevealInfoProperty(Class<RevealInfo> type, String name) {
    super(type, name);
  }

  @Override
  public RevealInfo get(CircularRevealWidget object) {
    return object.getRevealInfo();
  }

  @Override
  public void set(CircularRevealWidget object, RevealInfo value) {
    object.setRevealInfo(value);
  }
}
