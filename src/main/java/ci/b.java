package ci;

/** One running task of an orchestrator: b is the task (a c_2), d the orchestrator (an f_2). */
public class b {
    public final Object b;
    public final Object d;

    public b(Object task, Object orchestrator) {
        this.b = task;
        this.d = orchestrator;
    }
}
