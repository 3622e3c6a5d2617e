/*
 * An Android Property named "circularRevealScrimColor" that maps to the widget's scrim color
 * getter and setter, so an animator can change the color. Values are boxed Integers and are
 * unboxed when set.
 */
package ui.reveal;

import android.util.Property;

public final class ScrimColorProperty extends Property<CircularRevealWidget, Integer> {
  public static final ScrimColorProperty SCRIM_COLOR =
      new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

  public ScrimColorProperty(Class<Integer> type, String name) {
    super(type, name);
  }

  @Override
  public Integer get(CircularRevealWidget object) {
    return object.getCircularRevealScrimColor();
  }

  @Override
  public void set(CircularRevealWidget object, Integer value) {
    object.setCircularRevealScrimColor(value);
  }
}
