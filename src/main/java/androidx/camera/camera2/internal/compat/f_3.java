package androidx.camera.camera2.internal.compat;

/**
 * Equality is by wrapped class alone: two instances over the same class are equal and share its
 * hash code.
 */
public final class f_3 implements a_2 {
   public final Class a;

   public f_3(Class jClass) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.a = jClass;
   }

   @Override
   public final Class a() {
      return this.a;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof f_3 && kotlin.jvm.internal.Intrinsics.areEqual(this.a, ((f_3)other).a)) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.a.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.a.toString());
      builder.append(" (Kotlin reflection is not available)");
      return builder.toString();
   }
}
