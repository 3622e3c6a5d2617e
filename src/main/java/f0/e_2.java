package f0;

/**
 * Draws a watch dial preview: f marks it as changed, a() redraws it once when it has changed.
 */
public final class e_2 {
    public boolean f;
    private final Runnable draw;

    public e_2(Runnable draw) {
        this.draw = draw;
    }

    public void a() {
        if (f) {
            f = false;
            draw.run();
        }
    }
}
