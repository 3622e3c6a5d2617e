/*
 * Static argument helpers: null-tolerant equality, and guards that throw NullPointerException or
 * IllegalArgumentException carrying the caller's message or name, plus one shared
 * DialogDismissListener built with 12.
 */
package app.util.factory;

import dialog.DialogDismissListener;

public abstract class Checks {
   public static final DialogDismissListener SHARED_POOL;

   static {
      SHARED_POOL = new DialogDismissListener(12);
   }

   public static boolean objectsEqual(Object first, Object second) {
      boolean equal;
      // Same reference, including both null, counts as equal; a null first with a non-null second
      // is false without calling equals.
      if (first != second && (first == null || !first.equals(second))) {
         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   public static void requireNonNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   public static void requirePositive(int value, String name) {
      // Zero fails as well as negatives; value 0 with name count throws "count > 0 required but it
      // was 0".
      if (value <= 0) {
         StringBuilder message = new StringBuilder();
         message.append(name);
         message.append(" > 0 required but it was ");
         message.append(value);
         throw new IllegalArgumentException(message.toString());
      }
   }

   public static void requirePositiveLong(long value, String name) {
      if (value <= 0L) {
         StringBuilder message = new StringBuilder();
         message.append(name);
         message.append(" > 0 required but it was ");
         message.append(value);
         throw new IllegalArgumentException(message.toString());
      }
   }
}
