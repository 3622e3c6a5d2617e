package da;

/** A point of two floats; the chart markers give their drawing offset as one. */
public class d_2 {
    public float x;
    public float y;

    public d_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
