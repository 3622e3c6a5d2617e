package y3;

/**
 * What the work scheduler knows of one piece of work: its id.
 */
public final class WorkSpec {
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
