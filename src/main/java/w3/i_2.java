package w3;

/** Carries the pager (d) that its page commands act on. */
public class i_2 {
    public final Object d;

    public i_2(Object pager) {
        this.d = pager;
    }
}
