package com.google.android.gms.internal.mlkit_vision_barcode;

import androidx.camera.camera2.internal.compat.a_2;

import reflection.KotlinClass;

/** The Java class behind a Kotlin class. */
public final class q1_2 {
    private q1_2() {
    }

    /** The Java class, with a primitive type replaced by its boxed class, e.g. int gives Integer. */
    public static Class b(KotlinClass type) {
        Class jClass = ((a_2) type).a();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        switch (jClass.getName()) {
            case "boolean":
                return Boolean.class;
            case "char":
                return Character.class;
            case "byte":
                return Byte.class;
            case "short":
                return Short.class;
            case "int":
                return Integer.class;
            case "float":
                return Float.class;
            case "long":
                return Long.class;
            case "double":
                return Double.class;
            case "void":
                return Void.class;
            default:
                return jClass;
        }
    }
}
