/*
 * Returns one of several shared singleton values, chosen by an integer fixed at construction;
 * selector 0 yields null, 1 to 3 pick their own instances, and any other value, negatives
 * included, gives the fallback instance.
 */
package app.util.factory;

import java.util.concurrent.Callable;

import values.FallbackValue;
import values.PrimaryValue;
import values.SecondaryValue;
import values.TertiaryValue;

public final class SwitchCallable implements Callable {
   public final int switchingField;

   public SwitchCallable(int switchingField) {
      this.switchingField = switchingField;
   }

   @Override
   public final Object call() {
      switch(this.switchingField) {
      case 0:
         return null;
      case 1:
         return PrimaryValue.INSTANCE;
      case 2:
         return SecondaryValue.INSTANCE;
      case 3:
         return TertiaryValue.INSTANCE;
      default:
         return FallbackValue.INSTANCE;
      }
   }
}
