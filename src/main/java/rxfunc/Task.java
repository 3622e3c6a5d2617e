package rxfunc;

/** A step a stream runs with no value, such as on completion. */
public interface Task {
    void run() throws Exception;
}
