/*
 * One mutable static int identifier held in a final class that cannot be instantiated.
 */
package com.example.test;

public final class R$array {
  public static int jlrunning_string_array = 0x7f030004;

  private R$array() {
  }
}
