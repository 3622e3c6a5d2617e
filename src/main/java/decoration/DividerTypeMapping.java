/*
 * Maps each DividerType constant's ordinal to a fixed case number: DRAWABLE to 1, PAINT to 2,
 * COLOR to 3, and any other ordinal stays 0.
 */
package decoration;

import com.example.test.ui.view.divider.FlexibleDividerDecoration$DividerType;

public abstract class DividerTypeMapping {
   public static final int[] $SwitchMap$com$example$test$ui$view$divider$FlexibleDividerDecoration$DividerType = new int[FlexibleDividerDecoration$DividerType.values().length];

   static {
      // Each entry is set in its own try block, so if a constant is missing at run time its
      // NoSuchFieldError leaves only that slot at 0.
      try {
         $SwitchMap$com$example$test$ui$view$divider$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration$DividerType.DRAWABLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$example$test$ui$view$divider$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration$DividerType.PAINT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$example$test$ui$view$divider$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration$DividerType.COLOR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
