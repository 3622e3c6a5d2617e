/*
 * Class initialization builds a local array of four new ThreadLocal objects; the class also
 * defines slot constant 0.
 */
package app.util.slots;

public abstract class ThreadLocalSlots {
   public static final int DEFAULT_SLOT = 0;

   static {
      ThreadLocal[] locals = new ThreadLocal[4];

      for(int index = 0; index < 4; ++index) {
         locals[index] = new ThreadLocal();
      }
   }
}
