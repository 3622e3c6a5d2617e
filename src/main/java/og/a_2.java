package og;

/** What the scanner found in one frame: a, the list of codes (te.a_2), first found first. */
public final class a_2 {
    public final Object a;

    public a_2(Object codes) {
        a = codes;
    }
}
