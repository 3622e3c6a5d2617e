package na;

/** Schedules the upload work of the event transport. */
public interface d_2 {
}
