package h0;

/**
 * How the aspect ratio of a use case is chosen: the preferred ratio and the rule when the camera
 * lacks it.
 */
public final class a_2 {
    public final int ratio;
    public final int fallbackRule;

    public a_2(int ratio, int fallbackRule) {
        this.ratio = ratio;
        this.fallbackRule = fallbackRule;
    }
}
