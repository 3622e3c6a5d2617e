package qc;

/** Told when a task has ended, whichever way. */
public interface b {
    void j(f_2 task);
}
