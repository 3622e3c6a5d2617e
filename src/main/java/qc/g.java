package qc;

/** Completes its task a with a value (through a.j) or, with b, with a failure. */
public class g {
    public final j_2 a = new j_2();

    public void b(Exception e) {
        synchronized (a) {
            a.exception = e;
        }
    }
}
