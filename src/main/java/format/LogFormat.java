package format;

/** Builds the short key=value texts of the GATT log lines. */
public final class LogFormat {
    private LogFormat() {
    }

    /** "status=0 mtu=247" from (0, 247, "status=", " mtu="). */
    public static String joinValues(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }
}
