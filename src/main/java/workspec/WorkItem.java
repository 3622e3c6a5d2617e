package workspec;

/**
 * One unit of scheduled work, named by id.
 */
public final class WorkItem {
    public final String id;

    public WorkItem(String id) {
        this.id = id;
    }
}
