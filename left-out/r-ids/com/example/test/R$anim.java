/*
 * Two mutable static int identifiers in a class that cannot be instantiated.
 */
package com.example.test;

public final class R$anim {
  public static int dialog_enter = 0x7f01001d;

  public static int dialog_exit = 0x7f01001e;

  private R$anim() {
  }
}
