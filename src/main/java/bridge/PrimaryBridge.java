package bridge;

/** The bridge chosen when RuntimeFlags turns it on; it behaves as the fallback one here. */
public class PrimaryBridge extends FallbackBridge {
}
