/*
 * Builds the table that a switch over kotlin.time.DurationUnit reads: indexed by a unit's ordinal,
 * it gives case numbers from 1 for DAYS to 7 for MICROSECONDS, and 0 for any unit not listed.
 */
package app.util.slots;

import kotlin.time.DurationUnit;

public abstract class DurationUnitMapping {
   public static final int[] $SwitchMap$kotlin$time$DurationUnit;

   static {
      int[] ordinals = new int[DurationUnit.values().length];
      // Each assignment is guarded on its own, so a constant missing at run time raises
      // NoSuchFieldError, leaves only its own slot at 0, and the other slots are still filled.
      try {
         ordinals[DurationUnit.DAYS.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.HOURS.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.MINUTES.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.SECONDS.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.MILLISECONDS.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.NANOSECONDS.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         ordinals[DurationUnit.MICROSECONDS.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$kotlin$time$DurationUnit = ordinals;
   }
}
