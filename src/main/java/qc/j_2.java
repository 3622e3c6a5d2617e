package qc;

/** The task that a g completes: d tells that it was aborted, j sets its value. */
public class j_2 extends f_2 {
    public boolean d;
    Exception exception;
    Object result;

    public synchronized void j(Object value) {
        result = value;
    }

    @Override
    public synchronized Exception c() {
        return exception;
    }

    @Override
    public synchronized Object d() {
        return result;
    }
}
