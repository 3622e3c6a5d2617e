/*
 * Wraps a Java Class as a KotlinClass that works without full Kotlin reflection. It exposes the
 * wrapped class, a Kotlin-style simple name, and equality and hashing based on what q1_2.b returns
 * for the wrapper. A static table maps each Kotlin FunctionN interface, from Function0 to
 * Function22, to its arity. The simple name comes from Java reflection: anonymous classes have
 * none, local classes drop their enclosing member prefix, and arrays and other types go through
 * the i_2.g name lookup before falling back to Java's own names.
 */
package androidx.camera.camera2.internal.compat;

import com.google.android.gms.internal.mlkit_vision_barcode.q1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import reflection.KotlinClass;

public final class b_2 implements KotlinClass, a_2 {
   /**
    * Built once at class load, with FunctionN.class as each key and N as its value, which gives 23
    * entries.
    */
   public static final Map b;
   public final Class a;

   static {
      // The order of this list matters: the arity recorded for each interface is its position, so
      // Function3 sits at index 3 and maps to 3.
      Iterable classes = (Iterable)kotlin.collections.l_2.e(new Class[]{Function0.class, Function1.class, Function2.class, Function3.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
      ArrayList pairs = new ArrayList(kotlin.collections.m_2.h(classes));
      int index = 0;

      for(Iterator iterator = classes.iterator(); iterator.hasNext(); ++index) {
         Object next = iterator.next();
         // Guards against the counter wrapping past Integer.MAX_VALUE to a negative value, which
         // would record a wrong arity.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         Integer arity = index;
         pairs.add(new Pair((Class)next, arity));
      }

      b = kotlin.collections.MapsKt.toMap(pairs);
   }

   public b_2(Class jClass) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.a = jClass;
   }

   @Override
   public final Class a() {
      return this.a;
   }

   public final String b() {
      Class jClass = this.a;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jClass, "jClass");
      // Anonymous classes have no simple name here, so null is returned.
      if (jClass.isAnonymousClass()) {
         return null;
      } else if (jClass.isLocalClass()) {
         String simpleName = jClass.getSimpleName();
         Method enclosingMethod = jClass.getEnclosingMethod();
         if (enclosingMethod != null) {
            StringBuilder prefix = new StringBuilder();
            prefix.append(enclosingMethod.getName());
            prefix.append('$');
            // Kotlin's substringAfter drops everything up to and including the first occurrence of
            // the prefix, or returns the whole name if the prefix is absent. For example,
            // run$Helper inside method run gives Helper.
            return kotlin.text.StringsKt.substringAfter(simpleName, prefix.toString(), simpleName);
         } else {
            Constructor enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
               StringBuilder prefix = new StringBuilder();
               prefix.append(enclosingConstructor.getName());
               prefix.append('$');
               return kotlin.text.StringsKt.substringAfter(simpleName, prefix.toString(), simpleName);
            } else {
               // With no enclosing method or constructor, the name is cut after the '$' that this
               // helper finds, and it is returned whole when the helper reports -1.
               int separator = kotlin.text.j_2.x(simpleName, '$', 0, 6);
               if (separator == -1) {
                  return simpleName;
               } else {
                  // Step past the '$' itself so it is left out of the result; for A$B with '$' at
                  // index 1, the substring starts at 2 and gives B.
                  ++separator;
                  String suffix = simpleName.substring(separator, simpleName.length());
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
                  return suffix;
               }
            }
         }
      } else {
         // For an array of primitives, Array is appended to the name the lookup gives for the
         // component type, so a lookup result X becomes XArray. Object arrays, and primitives the
         // lookup returns null for, give plain Array.
         if (jClass.isArray()) {
            Class componentType = jClass.getComponentType();
            String arrayName;
            if (componentType.isPrimitive()) {
               arrayName = i_2.g(componentType.getName());
               if (arrayName != null) {
                  arrayName = arrayName.concat("Array");
               } else {
                  arrayName = null;
               }
            } else {
               arrayName = null;
            }

            return arrayName == null ? "Array" : arrayName;
         }

         // Non-array, non-local classes try the lookup on the fully qualified name first, and fall
         // back to Class.getSimpleName when it returns null.
         String name = i_2.g(jClass.getName());
         if (name == null) {
            name = jClass.getSimpleName();
         }

         return name;
      }
   }

   /**
    * Two wrappers are equal only when both are b_2 and the values q1_2.b derives from them are
    * equal; hashCode uses that same value, so the two stay consistent.
    */
   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof b_2 && q1_2.b(this).equals(q1_2.b((KotlinClass)other))) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return q1_2.b(this).hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.a.toString());
      builder.append(" (Kotlin reflection is not available)");
      return builder.toString();
   }
}
