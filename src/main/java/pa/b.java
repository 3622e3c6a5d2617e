package pa;

/** Runs event-store work under one lock. */
public interface b {
}
