package barcode.proto;

/** The check the format field's layout names for its values. */
public final class FormatTypeVerifier {
    public static final FormatTypeVerifier INSTANCE = new FormatTypeVerifier();

    private FormatTypeVerifier() {
    }
}
