package runtime;

/**
 * Tells whether the bundled (thick) barcode model ships with the app.
 */
public final class ModuleCheck {
    private static final String THICK_MODEL_CLASS =
            "com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator";

    private ModuleCheck() {
    }

    public static boolean isThickAvailable() {
        try {
            Class.forName(THICK_MODEL_CLASS, false, ModuleCheck.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
