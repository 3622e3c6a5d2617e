/*
 * A Callable that returns a new ArrayList with the capacity set at construction on each call; a
 * negative capacity makes each call throw IllegalArgumentException.
 */
package app.util.factory;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListFactory implements Callable {
   public final int capacity;

   public ListFactory(int capacity) {
      this.capacity = capacity;
   }

   @Override
   public final Object call() {
      return new ArrayList(this.capacity);
   }
}
