package ci;

/** A named task: b completes when it ends; d tells whether its errors are reported too. */
public class c_2 {
    public final String a;
    public final qc.g b;
    public final boolean d;

    public c_2(String name, qc.g completion, boolean reportErrors) {
        this.a = name;
        this.b = completion;
        this.d = reportErrors;
    }
}
