/*
 * Holds one factory created at class initialization: it is loaded by name from Kotlin's
 * full-reflection implementation when that class loads and instantiates, and is otherwise a plain
 * h_2. Calls to a() wrap classes in b_2 without using that factory.
 */
package androidx.camera.camera2.internal.compat;

public abstract class g {
   public static final h_2 a;

   static {
      h_2 factory;
      try {
         factory = (h_2)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
      } catch (ClassCastException ignored) {
         factory = null;
      } catch (ClassNotFoundException ignored) {
         factory = null;
      } catch (InstantiationException ignored) {
         factory = null;
      } catch (IllegalAccessException ignored) {
         factory = null;
      }

      if (factory == null) {
         factory = new h_2();
      }

      a = factory;
   }

   public static b_2 a(Class jClass) {
      return new b_2(jClass);
   }
}
