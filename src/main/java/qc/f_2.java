package qc;

/** An asynchronous result: c is the failure, or null; d the value. */
public abstract class f_2 {
    public abstract Exception c();

    public abstract Object d();
}
