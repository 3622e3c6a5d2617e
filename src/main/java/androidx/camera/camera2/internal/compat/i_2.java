/*
 * Combines two independent pieces. The first is a static table that gives Kotlin's simple names
 * for Java class names, looked up through g. The second is a MultiPurposeHolder subclass whose
 * overrides forward repeating and burst capture requests to the executor-taking
 * CameraCaptureSession methods on the inherited primary object. The table is filled once when the
 * class is initialised and is only read afterwards.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.example.test.utils.MultiPurposeHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class i_2 extends MultiPurposeHolder{

    /** Kotlin's names for the Java classes it maps onto its own, e.g. "int" gives "Int". */
    private static final Map<String, String> KOTLIN_NAMES = new HashMap<>();

    static {
        // Primitive names and their boxed wrappers share a target, so "int" and
        // "java.lang.Integer" both give "Int".
        String[][] names = {
            {"boolean", "Boolean"}, {"char", "Char"}, {"byte", "Byte"}, {"short", "Short"},
            {"int", "Int"}, {"float", "Float"}, {"long", "Long"}, {"double", "Double"},
            {"java.lang.Boolean", "Boolean"}, {"java.lang.Character", "Char"}, {"java.lang.Byte", "Byte"},
            {"java.lang.Short", "Short"}, {"java.lang.Integer", "Int"}, {"java.lang.Float", "Float"},
            {"java.lang.Long", "Long"}, {"java.lang.Double", "Double"}, {"java.lang.Object", "Any"},
            {"java.lang.String", "String"}, {"java.lang.CharSequence", "CharSequence"},
            {"java.lang.Throwable", "Throwable"}, {"java.lang.Cloneable", "Cloneable"},
            {"java.lang.Number", "Number"}, {"java.lang.Comparable", "Comparable"}, {"java.lang.Enum", "Enum"},
            {"java.lang.annotation.Annotation", "Annotation"}, {"java.lang.Iterable", "Iterable"},
            {"java.util.Iterator", "Iterator"}, {"java.util.Collection", "Collection"}, {"java.util.List", "List"},
            {"java.util.Set", "Set"}, {"java.util.ListIterator", "ListIterator"}, {"java.util.Map", "Map"},
            {"java.util.Map$Entry", "Entry"},
        };
        // Runs once during class initialisation; the pairs have no repeated keys, so no entry
        // overwrites another.
        for (String[] pair : names) {
            KOTLIN_NAMES.put(pair[0], pair[1]);
        }
    }

    /** Kotlin's simple name for the Java class name, or null when Kotlin keeps the Java name. */
    public static String g(String javaName) {
        // The match is exact and case-sensitive: "Int" or "java.lang.integer" returns null, the
        // same as any unlisted name.
        return KOTLIN_NAMES.get(javaName);
    }

    public i_2(CameraCaptureSession cameraCaptureSession,
            Object compatImpl) {
        super(cameraCaptureSession, compatImpl);
    }

    @Override
    public final int startRepeatingRequest(CaptureRequest captureRequest, androidx.camera.core.impl.utils.executor.b executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // Uses the executor-based setSingleRepeatingRequest, available from Android API 28, and
        // returns its sequence id. primary must be a CameraCaptureSession, or the cast throws
        // ClassCastException.
        return ((CameraCaptureSession)primary).setSingleRepeatingRequest(captureRequest,executor,captureCallback);
    }

    @Override
    public final int captureBurst2(ArrayList list, androidx.camera.core.impl.utils.executor.b executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // Submits the whole list as one burst through captureBurstRequests and returns the burst's
        // sequence id.
        return ((CameraCaptureSession)primary).captureBurstRequests(list,executor,captureCallback);
    }
}
